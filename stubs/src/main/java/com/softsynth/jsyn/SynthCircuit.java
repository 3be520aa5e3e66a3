/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

public class SynthCircuit extends SynthUnit {
	public SynthCircuit(SynthContext context) {
	}

	public void add(SynthUnit unit) {
	}
}
