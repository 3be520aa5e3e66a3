package com.softsynth.jmsl;

public interface Instrument {
	MusicDevice getMusicDevice();

	/** Plays one element at playTime; returns the time of the next. */
	double play(double playTime, double timeStretch, double[] data);
}
