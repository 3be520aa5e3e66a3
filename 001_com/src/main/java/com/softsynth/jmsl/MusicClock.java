package com.softsynth.jmsl;

/**
 * Time source of JMSL, in seconds. Jobs are woken the advance ahead of their time, so that they
 * can send timed commands early.
 */
public interface MusicClock {
	double now();

	double realTime();

	void sleepUntil(double time) throws InterruptedException;

	void setAdvance(double advance);

	double getAdvance();

	double getRate();

	double timeToNative(double time);
}
