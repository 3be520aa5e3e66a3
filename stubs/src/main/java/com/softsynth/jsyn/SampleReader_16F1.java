/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

/** Plays queued samples; each queued sample prints one line instead of sounding. */
public class SampleReader_16F1 extends SynthUnit {
	public final SynthInput amplitude = new SynthInput(0);
	public final SynthOutput output = new SynthOutput();
	public final SynthSampleQueue samplePort = new SynthSampleQueue(this);
}
