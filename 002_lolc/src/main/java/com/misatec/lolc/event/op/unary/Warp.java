package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;

import java.util.LinkedList;

/**
 * Reshapes the rhythm: the events keep their order, sound, amplitude and pitch, but take their
 * durations in reverse order, so the stream keeps its length. Only Pattern events are read.
 */
public class Warp extends PatternOp {

	@Override
	public Pattern eval(final Pattern p, final LinkedList<Integer> params) {
		Event[] events = new Event[p.size()];
		for(int i = 0; i < p.size(); ++i) {
			events[i] = new Event(p.getEvent(i));
			events[i].setDur(p.getEvent(p.size() - 1 - i).getDur());
		}
		return new Pattern(events);
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.WARP;
	}
}
