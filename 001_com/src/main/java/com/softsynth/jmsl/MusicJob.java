package com.softsynth.jmsl;

/**
 * A job on JMSL.scheduler. Launched at a time, it calls start, then repeat as many times as it
 * repeats, then stop; each call returns the time of the next one.
 */
public class MusicJob implements Composable {
	protected int repeats = 1;
	private int count;
	private volatile boolean running;

	public double start(double playTime) {
		return playTime;
	}

	public double repeat(double playTime) throws InterruptedException {
		return playTime;
	}

	public double stop(double playTime) {
		return playTime;
	}

	public void launch(double time) {
		count = -1;
		running = true;
		JMSL.scheduler.add(this, time);
	}

	public boolean isRunning() {
		return running;
	}

	/** Ends the job: the scheduler calls stop instead of its next step. */
	public void finishAll() {
		running = false;
	}

	public String getName() {
		return getClass().getName();
	}

	/** Runs the next step; returns the time of the one after, or -1 when the job is done. */
	double step(double time) throws InterruptedException {
		if (running && count < 0) {
			count = 0;
			return start(time);
		}
		if (running && count < repeats) {
			count++;
			return repeat(time);
		}
		running = false;
		stop(time);
		return -1;
	}
}
