/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

/** Lists one output device with eight channels and no input device. */
public class AudioDevice {
	public static int getNumDevices() {
		return 1;
	}

	public static String getName(int devID) {
		return "Silent Output";
	}

	public static int getMaxInputChannels(int devID) {
		return 0;
	}

	public static int getMaxOutputChannels(int devID) {
		return devID == 0 ? 8 : 0;
	}

	public static int getDefaultInputDeviceID() {
		return -1;
	}
}
