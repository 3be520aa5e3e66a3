/*
 * Holds a note's performance values (duration, pitch, dynamic, hold) and its notation (value,
 * dots, ties, beam, selection, text). Setting the value or the dots recomputes the duration. The
 * four-argument constructor works the other way, through NoteFactory. All notes share one name
 * space for the four performance values.
 */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.DimensionNameSpaceAdapter;

import java.io.Serializable;
import java.util.Vector;

/**
 * A note or rest (pitch 0). Its duration is in quarter-note beats; noteDur is the notated value,
 * 0 for a whole note to 7 for a 128th, lengthened by its dots.
 */
public class Note implements Serializable {
	private static final DimensionNameSpaceAdapter NOTE_DIMENSIONS = new DimensionNameSpaceAdapter();
	static {
		String[] names = { "duration", "pitch", "dynamic", "hold" };
		for (int i = 0; i < names.length; i++) {
			NOTE_DIMENSIONS.setDimensionName(i, names[i]);
		}
	}

	/**
	 * A default note is a quarter rest: duration 1 beat matching noteDur 2 (4 / 2^2), no dots,
	 * pitch 0 and hold 1.
	 */
	private double durationData = 1.0;
	private double pitchData;
	private double holdData = 1.0;
	private int dynamic = 4;
	private int noteDur = 2;
	private int numDots;
	private boolean tiedIn;
	private boolean tiedOut;
	private boolean beamedOut;
	private boolean selected;
	private String text = "";
	private final Vector<Note> intervals = new Vector<Note>();

	public Note() {
	}

	public Note(double durationData, double pitchData, int dynamic, double holdData) {
		this.durationData = durationData;
		this.pitchData = pitchData;
		this.dynamic = dynamic;
		this.holdData = holdData;
		// Runs after the fields are set and picks the value and dots for the given duration. It
		// then restores durationData, because setNoteDur and setNumDots overwrite it.
		NoteFactory.updateFromDur(this);
	}

	public DimensionNameSpace getDimensionNameSpace() {
		return NOTE_DIMENSIONS;
	}

	/** duration, pitch, dynamic, hold */
	public double[] getPerformanceDataCopy() {
		// Builds a new array on each call, so changing the array leaves the note as it was;
		// dynamic is widened to a double.
		return new double[] { durationData, pitchData, dynamic, holdData };
	}

	public boolean isRest() {
		return pitchData == 0.0;
	}

	public boolean isInterval() {
		return false;
	}

	public boolean isChord() {
		return !intervals.isEmpty();
	}

	/**
	 * Returns the vector itself, not a copy, so adding to it makes the note a chord.
	 */
	public Vector<Note> getIntervals() {
		return intervals;
	}

	/** The notated length in beats: 4 / 2^noteDur, times 1.5 for one dot, 1.75 for two. */
	public double getNoteDurationAsPerformanceTime() {
		// Example: an eighth (noteDur 3) with one dot is 4 / 8 × (2 − 1/2) = 0.75 beats; with two
		// dots it is 0.875.
		return 4.0 / (1 << noteDur) * (2.0 - 1.0 / (1 << numDots));
	}

	public double getDurationData() {
		return durationData;
	}

	public void setDurationData(double durationData) {
		// Changes only the duration; the value and dots stay as they were and may no longer match
		// it.
		this.durationData = durationData;
	}

	public double getHoldData() {
		return holdData;
	}

	public void setHoldData(double holdData) {
		this.holdData = holdData;
	}

	public double getPitchData() {
		return pitchData;
	}

	public void setPitchData(double pitchData) {
		this.pitchData = pitchData;
	}

	public int getDynamic() {
		return dynamic;
	}

	public void setDynamic(int dynamic) {
		this.dynamic = dynamic;
	}

	public int getNoteDur() {
		return noteDur;
	}

	/** Sets the notated value; the duration follows it. */
	public void setNoteDur(int noteDur) {
		this.noteDur = noteDur;
		durationData = getNoteDurationAsPerformanceTime();
	}

	public int getNumDots() {
		return numDots;
	}

	public void setNumDots(int numDots) {
		this.numDots = numDots;
		// Replaces the duration, so any duration set earlier is lost; set the duration after the
		// value and the dots, as Score.load does.
		durationData = getNoteDurationAsPerformanceTime();
	}

	public boolean getTiedIn() {
		return tiedIn;
	}

	public void setTiedIn(boolean tiedIn) {
		this.tiedIn = tiedIn;
	}

	public boolean getTiedOut() {
		return tiedOut;
	}

	public void setTiedOut(boolean tiedOut) {
		this.tiedOut = tiedOut;
	}

	public boolean getBeamedOut() {
		return beamedOut;
	}

	public void setBeamedOut(boolean beamedOut) {
		this.beamedOut = beamedOut;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
