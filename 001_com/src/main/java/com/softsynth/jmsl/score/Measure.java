/*
 * A measure holds a time signature, a tempo that starts at 60 and an ordered list of staves.
 * Score.load builds one with no staves and adds each loaded staff through addStaff.
 */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.util.TimeSignature;

import java.io.Serializable;
import java.util.Vector;

public class Measure implements Composable, Serializable {
	private TimeSignature timeSig;
	private double tempo = 60.0;
	private final Vector<Staff> staves = new Vector<Staff>();

	/**
	 * Makes one Staff with its no-argument constructor for each of numStaves, so a count of 0
	 * gives a measure with no staves.
	 */
	public Measure(int numStaves, TimeSignature timeSig) {
		this.timeSig = timeSig;
		for (int i = 0; i < numStaves; i++) {
			staves.add(new Staff());
		}
	}

	public String getName() {
		return "Measure";
	}

	public TimeSignature getTimeSig() {
		return timeSig;
	}

	public void setTimeSig(TimeSignature timeSig) {
		this.timeSig = timeSig;
	}

	public double getTempo() {
		return tempo;
	}

	public void setTempo(int bpm, boolean unused) {
		tempo = bpm;
	}

	public int size() {
		return staves.size();
	}

	public Staff getStaff(int i) {
		return staves.get(i);
	}

	void addStaff(Staff staff) {
		staves.add(staff);
	}
}
