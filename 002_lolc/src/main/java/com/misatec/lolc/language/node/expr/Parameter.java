/*
 * Sends a parameter node to the evaluator for its subtype. PatternExpr is tested first, so event
 * and event-list nodes, which subclass it, also go to PatternExpr.eval. Any other type logs an
 * error and gives null.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.util.LolcLog;

public abstract class Parameter extends LolcExpr{
	
	public static Stream eval(Parameter param)
	{
		Stream stream = null;
		if (param instanceof PatternExpr)
			stream = PatternExpr.eval((PatternExpr)param);
		else if (param instanceof MethodExpr)
			stream = MethodExpr.eval((MethodExpr)param);
		else if (param instanceof GroupExpr)
			stream = GroupExpr.eval((GroupExpr)param);
		else
		{
			LolcLog.err("Invalid expression passed in for parameter");
			return null;
		}
		return stream;
	}
	
}
