/*
 * now returns realTime, so a subclass that redefines realTime changes both. The advance is only
 * stored here, for EventScheduler to read, and the rate is fixed at 1.
 */
package com.softsynth.jmsl;

/**
 * MusicClock on the system time: seconds since the clock was made; native units are
 * milliseconds.
 */
public class DefaultMusicClock implements MusicClock {
	private final long startMillis = System.currentTimeMillis();
	private double advance;

	public double now() {
		return realTime();
	}

	public double realTime() {
		return (System.currentTimeMillis() - startMillis) * 0.001;
	}

	public void sleepUntil(double time) throws InterruptedException {
		// Rounded up: with 1.2 ms left it sleeps 2 ms, and a time already past returns at once.
		long millis = (long) Math.ceil((time - realTime()) * 1000.0);
		if (millis > 0) {
			Thread.sleep(millis);
		}
	}

	public void setAdvance(double advance) {
		this.advance = advance;
	}

	public double getAdvance() {
		return advance;
	}

	public double getRate() {
		return 1.0;
	}

	public double timeToNative(double time) {
		return time * 1000.0;
	}
}
