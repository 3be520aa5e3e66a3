/*
 * The shared device from instance() keeps settings that are read only when open passes them to
 * Synth.start. close stops the engine, and edit shows a JSynInitDialog for this device.
 */
package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.view.JSynInitDialog;
import com.softsynth.jsyn.AudioDevice;
import com.softsynth.jsyn.Synth;

import java.awt.Frame;

/** The JSyn engine as a MusicDevice: its start settings, and open and close. */
public class JSynMusicDevice implements MusicDevice {
	private static JSynMusicDevice instance;
	private int flags = 0;
	private double frameRate = 44100.0;
	private int inputDeviceID = -1;
	private int outputDeviceID = 0;
	private boolean editEnabled = true;

	/**
	 * Synchronized so that concurrent first calls cannot create two shared instances.
	 */
	public static synchronized JSynMusicDevice instance() {
		if (instance == null) {
			instance = new JSynMusicDevice();
		}
		return instance;
	}

	public static String getSynthVersion() {
		return String.valueOf(Synth.VERSION);
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getFlags() {
		return flags;
	}

	public void setFrameRate(double frameRate) {
		this.frameRate = frameRate;
	}

	public void setInputDeviceID(int id) {
		inputDeviceID = id;
	}

	public void setOutputDeviceID(int id) {
		outputDeviceID = id;
	}

	/** Starts JSyn with these settings, with input when flag 0x20 is set. */
	public void open() {
		Synth.initialize();
		// Two input channels with the flag set and none without it; output uses as many channels
		// as AudioDevice reports for the output device.
		Synth.start(flags, frameRate, inputDeviceID, (flags & 0x20) != 0 ? 2 : 0, outputDeviceID,
				AudioDevice.getMaxOutputChannels(outputDeviceID));
	}

	public void close() {
		Synth.stopEngine();
	}

	public boolean getEditEnabled() {
		return editEnabled;
	}

	public void setEditEnabled(boolean enabled) {
		editEnabled = enabled;
	}

	public void edit(Frame frame) {
		new JSynInitDialog(frame, this).setVisible(true);
	}
}
