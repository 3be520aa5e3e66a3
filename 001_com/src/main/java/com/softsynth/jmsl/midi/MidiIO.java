package com.softsynth.jmsl.midi;

/** MIDI input and output. */
public abstract class MidiIO {
	/** This build has no MIDI back end, so there is none to create. */
	public static MidiIO createMidiIO() {
		return null;
	}
}
