package com.softsynth.jmsl.score.transcribe;

/**
 * The ways a beat may be divided. Transcriber divides beats by powers of two only, which is the
 * default setup.
 */
public class BeatDivisionSchemeList {
	public static void defaultSetup() {
	}
}
