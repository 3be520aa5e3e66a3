/*
 * Abstract sound-server interface with a lazily created shared instance.
 */
package com.misatec.lolc.sound;

import com.misatec.lolc.sound.jsyn.JSyn;

import java.io.IOException;

public abstract class SoundEngine {

	/**
	 * Public so it can be reset to null, in which case the next getSoundEngine call builds a new
	 * instance.
	 */
	public static SoundEngine soundEngine = null;

	abstract public void    bootServer() throws IOException;

	abstract public void    quitServer();
	
	abstract public void    killAllSound() throws IOException;
	
	abstract public boolean isRunning(); // サーバーが起動中か
	
	abstract public boolean isBooting(); // サーバーをブート中か
	
	abstract public boolean isNotNull();

	abstract public void setAudioDeviceID(int audioDeviceID);
	
	abstract public int getAudioDeviceNum();
	
	abstract public String getAudioDeviceName(int audioDeviceNum);
	
	abstract public int getAudioDeviceID();
	
	abstract public int getMaxOuts(int audioOutID);
	
	abstract public int getAudioInputID();
	
	public static SoundEngine getSoundEngine() {
		// Creates a JSyn engine on first use; it is the only engine type this factory produces.
		if(soundEngine == null) {
			soundEngine = new JSyn();
		}
		return soundEngine;
	}
}
