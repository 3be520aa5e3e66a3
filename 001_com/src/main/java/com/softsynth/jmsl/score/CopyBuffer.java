package com.softsynth.jmsl.score;

import java.util.Enumeration;
import java.util.Vector;

/** Notes copied from a score, in score order. */
public class CopyBuffer {
	private final Vector<Note> notes = new Vector<Note>();

	void clear() {
		notes.clear();
	}

	void add(Note note) {
		notes.add(note);
	}

	public Enumeration<Note> elements() {
		return notes.elements();
	}
}
