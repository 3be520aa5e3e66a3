/*
 * Randomises order at two levels. A notation score is cut by PatternOp.splitScore into units of
 * the scale that params[0] selects, and the shuffled units are handed to joinScore with the same
 * scale. Any other pattern has its event array shuffled instead.
 */
package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Puts the events in random order. For scores, params[0] is the scale: 0 notes, 1 measures, 2
 * hyper-measures.
 */
public class Shuffle extends PatternOp {

	@Override
	public Pattern eval(Pattern p, LinkedList<Integer> params) {
		if(p instanceof NotationScore) {
			int opScale = params.get(0).intValue();
			List<List<Object>> units = splitScore(((NotationScore)p).getScore(), opScale);
			Collections.shuffle(units);
			return joinScore(((NotationScore)p).getScore(), units, opScale);
		}
		else { // deal with Pattern
			// Arrays.asList gives a fixed-size list backed by the array that getEvents returns, so
			// the shuffle reorders that array in place before the new Pattern is built from it.
			List<Event> events = Arrays.asList(new Pattern(p).getEvents());
			Collections.shuffle(events);
			return new Pattern(events);
		}
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.SHUFFLE;
	}
}
