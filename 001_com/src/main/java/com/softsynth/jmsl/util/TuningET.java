package com.softsynth.jmsl.util;

/** Equal temperament: MIDI pitch 69 is 440 Hz. */
public class TuningET {
	public double getPitch(double frequency) {
		return 69.0 + 12.0 * Math.log(frequency / 440.0) / Math.log(2.0);
	}
}
