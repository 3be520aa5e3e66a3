/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

/** Starts and stops the stand-in engine, whose tick clock runs in real time. */
public class Synth {
	public static final int VERSION = 145;
	private static final SynthContext sharedContext = new SynthContext();

	public static void initialize() {
		sharedContext.initialize();
	}

	public static void start(int flags) {
		sharedContext.start(44100.0);
	}

	public static void start(int flags, double frameRate, int inputDeviceID, int numInputs,
			int outputDeviceID, int numOutputs) {
		sharedContext.start(frameRate);
	}

	public static void stopEngine() {
		sharedContext.terminate();
	}

	public static SynthContext getSharedContext() {
		return sharedContext;
	}

	public static void requestVersion(int version) {
		if (version > VERSION) {
			System.out.println("JSyn version " + version + " requested, stand-in is " + VERSION);
		}
	}
}
