package com.misatec.lolc.event.time;

import com.misatec.lolc.environment.GlobalEnvironment;

import java.io.Serializable;

/**
 * The shared beat grid: beats of the tempo, measures of beatPerMeasure beats and hyper-measures of
 * measurePerHyperMeasure measures, counted from the server's start time in global (server) ms.
 */
public class BeatClock implements Serializable {
	private static final long serialVersionUID = 1L;
	private int tempo;
	private int shortestNote;
	private int beatPerMeasure = 4;
	private String beatUnit = "q";
	private int measurePerHyperMeasure = 4;
	private long appStartTime;

	public BeatClock(int tempo, int shortestNote) {
		this.tempo = tempo;
		this.shortestNote = shortestNote;
	}

	public static double bpm2bps(int bpm) {
		return bpm / 60.0;
	}

	public static long bps2millisec(double bps) {
		return (long) (1000.0 / bps);
	}

	private long beatInMillis() {
		return bps2millisec(bpm2bps(tempo));
	}

	private long elapsedTime() {
		return GlobalEnvironment.getGlobalEnv().currentTimeMillis() - appStartTime;
	}

	/**
	 * The global ms of the next beat (0), measure (1) or hyper-measure (2).
	 */
	public long getEventTrigTime(int time) {
		long length = beatInMillis();
		if (time >= 1) {
			length *= beatPerMeasure;
		}
		if (time >= 2) {
			length *= measurePerHyperMeasure;
		}
		return appStartTime + (elapsedTime() / length + 1) * length;
	}

	/**
	 * The time units shortest notes after time [ms].
	 */
	public long getNextTrigTime(int units, long time) {
		return time + units * beatInMillis() * 4 / shortestNote;
	}

	/** The beat within the current measure, from 0. */
	public int getCurrentBeat() {
		return (int) (elapsedTime() / beatInMillis() % beatPerMeasure);
	}

	/** Measures since the start, from 0. */
	public int getCurrentMeasure() {
		return (int) (elapsedTime() / (beatInMillis() * beatPerMeasure));
	}

	/** The global ms at which the current measure began. */
	public long getCurrentMeasureInMillis() {
		return appStartTime + getCurrentMeasure() * beatInMillis() * beatPerMeasure;
	}

	public int getCurrentMeasureMod() {
		return getCurrentMeasure() % measurePerHyperMeasure;
	}

	/** True in the first tenth of a beat. */
	public boolean checkBeatStartTime() {
		return elapsedTime() % beatInMillis() < beatInMillis() / 10;
	}

	public void setAppStartTime(long appStartTime) {
		this.appStartTime = appStartTime;
	}

	public int getTempo() {
		return tempo;
	}

	public void setTempo(int tempo) {
		this.tempo = tempo;
	}

	public int getShortestNote() {
		return shortestNote;
	}

	public void setShortestNote(int shortestNote) {
		this.shortestNote = shortestNote;
	}

	public int getBeatPerMeasure() {
		return beatPerMeasure;
	}

	public void setBeatPerMeasure(int beatPerMeasure) {
		this.beatPerMeasure = beatPerMeasure;
	}

	public String getBeatUnit() {
		return beatUnit;
	}

	public void setBeatUnit(String beatUnit) {
		this.beatUnit = beatUnit;
	}

	public int getMeasurePerHyperMeasure() {
		return measurePerHyperMeasure;
	}

	public void setMeasurePerHyperMeasure(int measurePerHyperMeasure) {
		this.measurePerHyperMeasure = measurePerHyperMeasure;
	}
}
