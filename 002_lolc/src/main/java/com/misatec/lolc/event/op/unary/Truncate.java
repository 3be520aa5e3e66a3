package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.util.LolcLog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Cuts params[0] events from the end of the stream, as Drop cuts them from the front. For scores,
 * params[1] is the scale: 0 notes, 1 measures, 2 hyper-measures.
 */
public class Truncate extends PatternOp {

	@Override
	public Pattern eval(Pattern p, LinkedList<Integer> params) {
		int n = params.get(0).intValue();
		List<List<Object>> units = null;
		int size = p.size();
		if(p instanceof NotationScore) {
			units = splitScore(((NotationScore)p).getScore(), params.get(1).intValue());
			size = units.size();
		}
		// n must lie in 1..size-1, so a stream never becomes empty.
		if(n >= size || n <= 0) {
			LolcLog.err("Index is out of bound");
			LolcLog.warn("Returning original pattern");
			return p;
		}
		if(units != null)
			return joinScore(((NotationScore)p).getScore(), units.subList(0, size - n), params.get(1).intValue());
		return new Pattern(Arrays.copyOf(p.getEvents(), size - n));
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.TRUNC;
	}
}
