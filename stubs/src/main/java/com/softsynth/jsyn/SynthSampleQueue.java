/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

public class SynthSampleQueue {
	private final SampleReader_16F1 reader;

	SynthSampleQueue(SampleReader_16F1 reader) {
		this.reader = reader;
	}

	public void clear(int time) {
	}

	public void queue(int time, SynthSample sample, int startFrame, int numFrames, int flags) {
		StringBuilder channels = new StringBuilder();
		for (SynthInput input : reader.output.targets) {
			channels.append(channels.length() == 0 ? "" : ",").append(input.channel);
		}
		System.out.println("JSyn queue tick=" + time + " frames=" + numFrames + " amp="
				+ reader.amplitude.value + " out=" + channels);
	}
}
