package com.softsynth.jmsl.score;

import java.io.Serializable;
import java.util.Vector;

/** The notes of one voice of a staff in a measure. */
public class Track implements Serializable {
	private final Vector<Note> notes = new Vector<Note>();

	public int size() {
		return notes.size();
	}

	public Note getNote(int i) {
		return notes.get(i);
	}

	public void add(Note note) {
		notes.add(note);
	}

	public void deleteNote(Note note) {
		notes.remove(note);
	}
}
