/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

public class SineOscillator extends SynthUnit {
	public final SynthInput frequency = new SynthInput(0);
	public final SynthInput amplitude = new SynthInput(0);
	public final SynthOutput output = new SynthOutput();
}
