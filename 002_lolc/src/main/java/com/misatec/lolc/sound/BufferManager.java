package com.misatec.lolc.sound;

import de.sciss.jcollider.Buffer;

import java.util.HashMap;

/**
 * The engine buffers of the sound files loaded so far, by file name. A JSyn sound has no such
 * buffer, so its entry holds null.
 */
public class BufferManager {
	private static HashMap<String, Buffer> buffers = new HashMap<String, Buffer>();

	public static void putBuffer(String name, Buffer buffer) {
		buffers.put(name, buffer);
	}
}
