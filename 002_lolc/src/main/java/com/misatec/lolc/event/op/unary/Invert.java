/*
 * Returns a new pattern of the same length and leaves the input events untouched.
 */
package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.event.util.PatternConstants;
import com.misatec.lolc.language.symbol.LolcMethod;

import java.util.LinkedList;

/**
 * Mirrors each event's duration around 128 and its amplitude within AMPS, keeping the pitch and
 * sound. Only Pattern events are read.
 */
public class Invert extends PatternOp {

	@Override
	public Pattern eval(final Pattern p, final LinkedList<Integer> params) {
		Event[] events = new Event[p.size()];
		for(int i = 0; i < p.size(); ++i) {
			// Duration 100 becomes 28 and 200 becomes 72. A duration of 128 gives 0, which the
			// next line raises to 1 so that no event gets zero duration.
			int dur = Math.abs(p.getEvent(i).getDur() - 128);
			dur = (dur > 0) ? dur : 1;
			int ampIndex = 0;
			// The index of the last AMPS entry equal to the amplitude is kept. An amplitude that
			// is not in AMPS falls back to index 0, so it maps to the last entry.
			for(int j = 0; j < PatternConstants.AMPS.length; ++j) {
				if(Float.compare(p.getEvent(i).getAmp(), PatternConstants.AMPS[j]) == 0)
					ampIndex = j;
			}
			events[i] = new Event(dur, 
							PatternConstants.AMPS[Math.abs(ampIndex - (PatternConstants.AMPS.length - 1))],
							p.getEvent(i).getPitch(), p.getEvent(i).getSoundIndex());
		}
		return new Pattern(events);
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.INVERT;
	}

}
