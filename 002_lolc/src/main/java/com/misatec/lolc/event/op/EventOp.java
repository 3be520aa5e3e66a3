package com.misatec.lolc.event.op;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.util.PatternConstants;

/**
 * Operations on single events.
 */
public class EventOp {
	/**
	 * The distance of e1 from e2: the difference of their durations and of their dynamic levels
	 * in AMPS, with e1's pitch and sound.
	 */
	public static Event subtract(Event e1, Event e2) {
		int level = Math.abs(ampLevel(e1.getAmp()) - ampLevel(e2.getAmp()));
		return new Event(Math.abs(e1.getDur() - e2.getDur()), PatternConstants.AMPS[level],
				e1.getPitch(), e1.getSoundIndex());
	}

	private static int ampLevel(float amp) {
		for (int i = 0; i < PatternConstants.AMPS.length; i++) {
			if (Float.compare(amp, PatternConstants.AMPS[i]) == 0)
				return i;
		}
		return 0;
	}
}
