/*
 * Concatenates the two patterns, then shuffles the result with the unary Shuffle, passing the same
 * args to both steps; for a notation and a sound pattern together, Concatenation returns the
 * first, so only that one is shuffled.
 */
package com.misatec.lolc.event.op.binary;

import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.event.op.unary.Shuffle;
import com.misatec.lolc.language.symbol.LolcMethod;

import java.util.LinkedList;

public class Scramble extends PatternOp
{

	@Override
	public Pattern eval(Pattern p1, LinkedList<Integer> args)
	{
		return null;
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> args)
	{
		return new Shuffle().eval(new Concatenation().eval(p1, p2, args), args);
	}

	@Override
	public LolcMethod.Method getMethodName()
	{
		return LolcMethod.Method.SCRAMBLE;
	}

}
