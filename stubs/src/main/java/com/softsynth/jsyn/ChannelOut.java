/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

public class ChannelOut extends SynthUnit {
	public final SynthInput input;

	public ChannelOut(SynthContext context, int channel) {
		input = new SynthInput(channel);
	}
}
