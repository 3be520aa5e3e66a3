/*
 * Keeps a measure staff's tracks in insertion order; the public constructor starts with one empty
 * track, while package code may start with more or append others later.
 */
package com.softsynth.jmsl.score;

import java.io.Serializable;
import java.util.Vector;

/** One staff of a measure, holding its tracks. */
public class Staff implements Serializable {
	private final Vector<Track> tracks = new Vector<Track>();

	public Staff() {
		this(1);
	}

	Staff(int numTracks) {
		for (int i = 0; i < numTracks; i++) {
			tracks.add(new Track());
		}
	}

	public int size() {
		return tracks.size();
	}

	public Track getTrack(int i) {
		return tracks.get(i);
	}

	void addTrack(Track track) {
		tracks.add(track);
	}
}
