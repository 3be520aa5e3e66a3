/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

/** A tick clock: one tick is 64 frames at the frame rate, counted from start in real time. */
public class SynthContext {
	private double frameRate = 44100.0;
	private long startNanos = System.nanoTime();

	public void initialize() {
		start(frameRate);
	}

	void start(double frameRate) {
		this.frameRate = frameRate;
		startNanos = System.nanoTime();
	}

	public void terminate() {
	}

	public double getTickRate() {
		return frameRate / 64.0;
	}

	public int getTickCount() {
		return (int) ((System.nanoTime() - startNanos) * 1e-9 * getTickRate());
	}
}
