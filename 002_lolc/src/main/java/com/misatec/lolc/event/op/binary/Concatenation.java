/*
 * Joins two patterns end to end. Two notation scores have their score collections copied in order
 * into a new score that takes its staff count from the first. Two sound patterns have their event
 * arrays copied into one array. A mix of the two logs an error and returns the first pattern.
 */
package com.misatec.lolc.event.op.binary;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.util.LolcLog;
import com.softsynth.jmsl.Composable;
import com.softsynth.jmsl.score.Score;

import java.util.Enumeration;
import java.util.LinkedList;

public class Concatenation extends PatternOp
{
	@Override
	public Pattern eval(final Pattern p1, LinkedList<Integer> args)
	{
		return null;
	}

	@Override
	public Pattern eval(final Pattern p1, final Pattern p2, LinkedList<Integer> args)
	{
		if(p1 instanceof NotationScore && p2 instanceof NotationScore)
		{
			Score s1 = ((NotationScore) p1).getClonedScore();
			Score s2 = ((NotationScore) p2).getClonedScore();
			
			Score result = new Score(s1.getNumStaves());

			Enumeration<Composable> e1 = s1.getScoreCollection().elements();
			while(e1.hasMoreElements())
				result.getScoreCollection().add(e1.nextElement());
			
			Enumeration<Composable> e2 = s2.getScoreCollection().elements();
			while(e2.hasMoreElements())
				result.getScoreCollection().add(e2.nextElement());
					
			return new NotationScore(result);
		}
		if(!(p1 instanceof NotationScore) && !(p2 instanceof NotationScore))
		{
			Event[] events = new Event[p1.size() + p2.size()];
	
			System.arraycopy(p1.getEvents(), 0, events, 0, p1.size());
			// The second pattern's events start at offset p1.size(), right after the first's.
			System.arraycopy(p2.getEvents(), 0, events, p1.size(), p2.size());
	
			return new Pattern(events);
		}
		else
		{
			LolcLog.err("Cannot cat notation and sound together.");
			// The first operand comes back as it was, so Scramble then works on p1 alone.
			return p1;
		}
	}

	@Override
	public LolcMethod.Method getMethodName()
	{
		return LolcMethod.Method.CONCAT;
	}

}
