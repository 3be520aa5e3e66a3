/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

public class SynthUnit {
	public void start() {
	}

	public void start(int time) {
	}

	public void stop() {
	}

	public void delete() {
	}
}
