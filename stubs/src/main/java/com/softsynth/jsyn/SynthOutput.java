/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

import java.util.ArrayList;
import java.util.List;

/** An output port; it remembers the inputs it is connected to. */
public class SynthOutput {
	final List<SynthInput> targets = new ArrayList<SynthInput>();

	public void connect(SynthInput input) {
		targets.add(input);
	}

	public void connect(int part, SynthInput input, int inputPart) {
		targets.add(input);
	}

	public void disconnect() {
		targets.clear();
	}
}
