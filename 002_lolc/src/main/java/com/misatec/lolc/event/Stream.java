package com.misatec.lolc.event;

import com.misatec.lolc.language.symbol.LolcMethod;

import java.io.IOException;
import java.util.LinkedList;

/**
 * A generic class that captures all the Patterns instances
 * that represent lolc.
 *
 */
public abstract class Stream
{
	/** Type for storing Stream as Serializable */
	private static final long serialVersionUID = 6362478078746719287L;

	/** Total beat numbers of the marker */
	protected int beat;

	/** The Pattern of this Stream */
	protected Pattern pattern;

	/** The list of Sounds attached to this Stream */
	protected LinkedList sound;

	/** The associated SC server {path}/filename pathname of this sound */
	protected LinkedList<String> soundPath;

	/** Whether the sound is playing */
	protected boolean isRunning;

	/** Maker variable name */
	protected String varName;

	/** Specified user-name belonging to a specified variable name */
	protected String userName;

	/** The time when this Stream was instantiated, in milliseconds */
	protected long creationTime;

	/** The method that was called to instantiate
	 * this Stream */
	protected LolcMethod.Method op;

	/** The list of variable names which contain
	 * streams that were the inputs of the method
	 * that created this stream */
	protected LinkedList<String> parents;

	//----------------------------- Constructors -----------------------------


	/**
	 * Instantiates an empty Stream.
	 */
	public Stream() {}

	/**
	 * @param sound Sound object the pointer will point to
	 * @param pattern Pattern object the pointer will point to
	 * @param name Maker variable name
	 * @param parents The variable names of the input streams
	 * @param op The method that created this stream
	 *
	 */
	public Stream(LinkedList<? extends Sound> sound, Pattern pattern,
				  String name, LinkedList<String> parents, LolcMethod.Method op)
	{
		// The given list is stored itself, not copied, so outside changes to it alter this
		// Stream's sounds.
		this.sound = sound;
		this.pattern = pattern;
		this.varName = name;
		beat = 0;

		// With a null sound list soundPath stays null, and addSound and removeSound then throw
		// NullPointerException.
		if (sound != null)
		{
			soundPath = new LinkedList<String>();

			// Set the sound paths to that of the sounds attached to the Stream
			for (int i = 0; i < sound.size(); i++)
				soundPath.add(sound.get(i).getPathName());
		}

		// Set on every construction, including copies, so a copy carries its own creation time.
		creationTime = System.currentTimeMillis();
		this.parents = parents;
		this.op = op;
	}

	/**
	 * @param sound Sound object the pointer will point to
	 * @param pattern Pattern object the pointer will point to
	 * @param name Maker variable name, represent by Strings
	 *
	 */
	public Stream(LinkedList<? extends Sound> sound, Pattern pattern,
				  String name)
	{
		// Leaves parents and op null; addParent creates the list on demand.
		this(sound, pattern, name, null, null);
	}

	/**
	 * Instantiates a copy of a Stream subclass.
	 *
	 * @param stream The stream to be copied to
	 */
	public Stream(Stream stream)
	{
		// The copy gets a new list of the same Sound objects, a Pattern with new Events, and its
		// own lists of parents and sound paths (a server's streams have paths but no sounds). It
		// resets beat to 0, and leaves userName unset and isRunning false.
		this(new LinkedList(stream.getSounds()), new Pattern(stream.getPattern()),
			 stream.getVarName(), copyParents(stream), stream.getOp());
		soundPath = new LinkedList<String>(stream.getSoundPaths());
	}

	/**
	 * Get the length of the pattern (in notes) of the maker
	 *
	 * @return The length of the pattern
	 *
	 */
	public int getPatternLength()
	{
		// Counts events, not beats; throws NullPointerException if no pattern was set.
		return pattern.getEvents().length;
	}

	public abstract void sendEvent(int numLoop, int numBeat, int out, boolean kill)
		throws IOException;
	public abstract void sendKill() throws IOException;

	//---------------------- Getters and Setters ----------------------

	public long getBeat()
	{
		return beat;
	}

	public void setBeat(int beat)
	{
		this.beat = beat;
	}

	public Sound getSound(int index)
	{
		// The cast is needed because the sound field is a raw LinkedList.
		return (Sound) sound.get(index);
	}

	public LinkedList<? extends Sound> getSounds()
	{
		return sound;
	}

	/**
	 * Add a single Sound to the pattern stream
	 *
	 * @param sound The Sound to be added to the pattern
	 *
	 */
	public void addSound(Sound sound)
	{
		// Adds to both lists so that sound and soundPath keep matching index for index.
		this.sound.add(sound);
		soundPath.add(sound.getPathName());
	}

	public void removeSound(Sound sound)
	{
		// Each list drops its first matching entry, Sound by equals and path by string value.
		this.sound.remove(sound);
		soundPath.remove(sound.getPathName());
	}

	public int[] getSoundBufs()
	{
		int[] bufs = new int[sound.size()];
		for (int i = 0; i < sound.size(); i++)
		{
			// Buffer numbers come out in the same order as the sound list.
			bufs[i] = ((Sound) sound.get(i)).getBufNum();
		}

		return bufs;
	}

	public LinkedList<String> getSoundPaths()
	{
		return soundPath;
	}

	public void setSoundPaths(LinkedList<String> soundPath)
	{
		// Only the paths change; the sound list is untouched, so the two may no longer line up.
		this.soundPath = soundPath;
	}

	/**
	 * Set the SC server array of full {path}/filenames
	 * associated with this Maker
	 */
	public void setSoundPaths(String[] soundPath)
	{
		this.soundPath = new LinkedList<String>();
		for (int i = 0; i < soundPath.length; i++)
			this.soundPath.add(soundPath[i]);
	}

	public int getNumSound()
	{
		return sound.size();
	}

	public Pattern getPattern()
	{
		return pattern;
	}

	public void setPattern(Pattern pattern)
	{
		this.pattern = pattern;
	}

	/**
	 * Get the variable name of the Maker
	 *
	 * @return The name of the Stream
	 *
	 */
	public String getVarName()
	{
		return varName;
	}

	public void setVarName(String name)
	{
		varName = name;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public long getCreationTime()
	{
		return creationTime;
	}

	public void setCreationTime(long creationTime)
	{
		this.creationTime = creationTime;
	}

	public LolcMethod.Method getOp()
	{
		return op;
	}

	public void setOp(LolcMethod.Method methodName)
	{
		op = methodName;
	}

	protected static LinkedList<String> copyParents(Stream stream)
	{
		return stream.getParents() == null ? null : new LinkedList<String>(stream.getParents());
	}

	public LinkedList<String> getParents()
	{
		return parents;
	}

	public void setParents(LinkedList<String> parents)
	{
		this.parents = parents;
	}

	public void addParent(String parent)
	{
		// parents may be null after construction, so the list is made here before the first add.
		if (parents == null)
			parents = new LinkedList<String>();

		parents.add(parent);
	}
}
