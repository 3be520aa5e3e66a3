/*
 * Evaluates a group. The inner expr heads a chain of Parameter nodes; each one is evaluated to a
 * Stream and wrapped as a buffered stream, and all of them are combined in chain order into one
 * BufferedGroupStream.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.BufferedGroupStream;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.util.LolcLog;

import java.util.LinkedList;

public class GroupExpr extends Parameter {
	
	public GroupExpr(){};
	
	public GroupExpr(Expr expr)
	{
		exprType = ExprType.GROUP;
		metaType = MetaType.VARIABLE;
		this.expr = expr;
		next = null;
	}
	
	/**
	 * collects all the Exprs and converts them to BufferedStreams
	 * such that they can be grouped.
	 */
	public static Stream eval(GroupExpr groupExpr)
	{
		Expr expr = null;
		
		LinkedList<Stream> streams = new LinkedList<Stream>();
		
		if (groupExpr.getExpr() != null)
		{
			expr = groupExpr.getExpr();
		}
		else
		{
			LolcLog.err("Invalid expression passed into group expression");
			return null;
		}
		
		while (expr != null)
		{
			// One non-Parameter node rejects the whole group, even after earlier members have been
			// evaluated.
			if (!(expr instanceof Parameter))
			{
				LolcLog.err("Invalid expression in grouping");
				return null;
			}
			
			Stream stream = Parameter.eval((Parameter) expr);
			streams.add(BufferedStream.newBufferedStream(stream));
			expr = expr.getNextExpr();
		}
		return new BufferedGroupStream(streams);
	}
	
	
}
