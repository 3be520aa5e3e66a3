/*
 * Subtracts two sound patterns event by event, index i of the second from index i of the first,
 * writing into a copy of the first; args is unused.
 */
package com.misatec.lolc.event.op.binary;

import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.EventOp;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;

import java.util.LinkedList;

public class Difference extends PatternOp
{

	@Override
	public Pattern eval(final Pattern p1, LinkedList<Integer> args)
	{
		return null;
	}

	@Override
	public Pattern eval(final Pattern p1, final Pattern p2, LinkedList<Integer> args)
	{
		Pattern p = new Pattern(p1);

		int minSize;

		if (p1.size() > p2.size())
			minSize = p2.size();
		else
			minSize = p1.size();

		// Only the overlap is subtracted: with sizes 5 and 3, events 0 to 2 hold differences and
		// events 3 to 4 keep p1's values.
		for (int i = 0; i < minSize; i++)
			p.setEvent(EventOp.subtract(p1.getEvent(i), p2.getEvent(i)), i);

		return p;
	}

	@Override
	public LolcMethod.Method getMethodName()
	{
		return LolcMethod.Method.DIFFERENCE;
	}

}
