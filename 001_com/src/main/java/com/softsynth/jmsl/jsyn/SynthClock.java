package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.DefaultMusicClock;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;

/** MusicClock on the JSyn tick clock: seconds are ticks over the tick rate. */
public class SynthClock extends DefaultMusicClock {
	private final SynthContext context = Synth.getSharedContext();

	public double realTime() {
		return context.getTickCount() / context.getTickRate();
	}

	public double timeToNative(double time) {
		return time * context.getTickRate();
	}
}
