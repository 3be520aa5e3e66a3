package com.misatec.lolc.event;

import de.sciss.jcollider.Buffer;

/**
 * Captures all of the representative Sounds that
 * can be used in lolc. Sounds can be of various types
 * , as long as they have an associated buffer number.
 *
 */
public abstract class Sound
{
	/**
	 * Construct the a newly instantiated Sound class
	 */
	public Sound()
	{

	}

	/**
	 * Get the path name of the Sound
	 * @return The path name of the Sound
	 */
	public abstract String getPathName();

	/**
	 * Get the buffer number to the SC Sound storage database
	 * @return The buffer number in SC storage
	 */
	public abstract int getBufNum();

	/**
	 * Get the SuperCollider buffer associated with
	 * the Sound
	 *
	 * @return The SuperCollider buffer associated with the Sound,
	 *         always null in this base class
	 */
	public Buffer getBuffer()
	{
		// Subclasses that do not override this return null, so callers must handle a missing
		// buffer.
		return null;
	}
}
