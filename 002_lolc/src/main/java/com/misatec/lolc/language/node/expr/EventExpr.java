/*
 * Turns a chain of event-argument nodes into one Event of duration, amplitude and pitch. eval
 * follows the chain through its next links and reads each identifier in order as duration, then
 * amplitude, then pitch, converting each one through EventInterpreter. checkElements then fills in
 * a missing duration or amplitude from the local environment's defaults. Any unusable node or
 * value makes eval return null.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.language.parse.EventInterpreter;
import com.misatec.lolc.language.symbol.LolcToken;
import com.misatec.lolc.util.ErrorMessage;
import com.misatec.lolc.util.LolcLog;

import java.util.Arrays;

public class EventExpr extends EventExprList {
	
	/**
	 * Slot indexes double as positions: the first identifier fills DUR, the second AMP and the
	 * third PITCH, and NUM_ELEMENTS caps the count.
	 */
	private static final int DUR = 0;
	private static final int AMP = 1;
	private static final int PITCH = 2;
	private static final int NUM_ELEMENTS = 3;
	
	/**
	 * Marks a slot as not given. checkElements replaces it only for duration and amplitude, so
	 * with only two identifiers the elements become [d, a, -1] and pitch reaches the Event as -1.
	 */
	private static final int DEFAULT = -1;
	
	private static final int BAD_EVENT_INPUT = -1;
	
	public EventExpr(){};
	
	public EventExpr(Expr expr)
	{
		exprType = ExprType.BINARY;
		metaType = MetaType.VALUE;
		this.expr = expr;
		next = null;
	}
	
	/**
	 * The arguments are stored in reverse order: base becomes this node's expr and args becomes
	 * the next link in the chain.
	 */
	public EventExpr(Expr args, Expr base)
	{
		exprType = ExprType.EVENT;
		metaType = MetaType.VALUE;
		expr = base;
		next = args;
	}
	
	/**
	 * for an EventExpr of n event arguments, this method returns an Event with
	 * 3 arguments: duration, amplitude and pitch, represented as (dur, amp, pitch).
	 */
	public static Event eval(EventExpr eventExpr)
	{
		int count = 0;
		float[] elements = new float[NUM_ELEMENTS];
		Arrays.fill(elements, DEFAULT);
		
		if (eventExpr == null)
		{
			LolcLog.err("Invalid event expression");
			return null;
		}
		
		while (eventExpr != null)
		{
			if (eventExpr.getExpr().getExprType() == ExprType.PRIMARY)
			{
				PrimeExpr p = (PrimeExpr) eventExpr.getExpr();
				if (p.getExprPrimeType() != ExprPrimType.IDENTIFIER)
				{
					LolcLog.err("Invalid event expression");
					return null;
				}
				
				LolcToken t = p.getID();
				if (t == null)
				{
					LolcLog.err("Invalid event expression");
					return null;
				}
				
				// A fourth identifier fails here before any array write, since index 3 is outside
				// elements.
				if (count == NUM_ELEMENTS)
				{
					LolcLog.err(ErrorMessage.TOO_MANY_EVENT_PARAM);
					return null;
				}
				if (count == DUR)
				{
					elements[count] = EventInterpreter.convertDur(t.getName());
				}
				else if (count == AMP)
				{
					elements[count] = EventInterpreter.convertAmp(t.getName());
				}
				else if (count == PITCH)
				{
					elements[count] = EventInterpreter.convertPitch(t.getName());
				}
				
				// A converter result of -1 marks an unreadable name and aborts the whole event.
				if (elements[count] == BAD_EVENT_INPUT)
					return null;
				count++;
			}
			eventExpr = (EventExpr) eventExpr.getNextExpr();
		}
		checkElements(elements);
		return new Event((int)elements[0], elements[1], elements[2]);
	}
	
	/**
	 * fills in the environment's default duration and amplitude
	 * where they were not given.
	 */
	private static void checkElements(float[] elements)
	{
		//defaults
		if (elements[DUR] < 0)
			elements[DUR] = EventInterpreter.convertDur(LocalEnvironment.getLocalEnv().getDefaultDuration());
		if (elements[AMP] < 0)
			elements[AMP] = EventInterpreter.convertAmp(LocalEnvironment.getLocalEnv().getDefaultAmplitude());
	}

}
