/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

/** An input port; a channel output's port knows its channel. */
public class SynthInput {
	double value;
	final int channel;

	SynthInput(int channel) {
		this.channel = channel;
	}

	public void set(double value) {
		this.value = value;
	}

	public void set(int time, double value) {
		this.value = value;
	}
}
