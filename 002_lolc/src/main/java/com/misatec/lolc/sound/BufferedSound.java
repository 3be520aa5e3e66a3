package com.misatec.lolc.sound;

import com.misatec.lolc.event.Sound;
import com.misatec.lolc.sound.jsyn.BufferedSoundJS;

import java.util.LinkedList;

/**
 * A sound file held in a buffer of the sound engine.
 */
public abstract class BufferedSound extends Sound {
	protected String soundPath;
	protected boolean soundExists;

	/**
	 * The file name without its folders.
	 */
	@Override
	public String getPathName() {
		return soundPath.substring(soundPath.lastIndexOf("/") + 1);
	}

	/**
	 * Length in seconds.
	 */
	public abstract double getDuration();

	public static BufferedSound createBufferedSound(String soundPath) {
		return new BufferedSoundJS(soundPath);
	}

	public static LinkedList<BufferedSound> retrieveBufferedSounds(LinkedList<String> soundPaths) {
		LinkedList<BufferedSound> sounds = new LinkedList<BufferedSound>();
		for (String soundPath : soundPaths) {
			sounds.add(createBufferedSound(soundPath));
		}
		return sounds;
	}
}
