/*
 * Applies a named pattern method to its arguments. The constructor resolves the name through
 * LolcMethod.get. eval walks the argument chain, sorts each argument into an ordered list of
 * streams or an ordered list of integer parameters, and hands both lists with the method to
 * PatternOp.eval. checkLolcExpr, checkPrimeExpr and checkParameter call one another to unwrap
 * nested arguments. A bad argument is logged and skipped, and the call still goes ahead.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.event.util.PatternConversion;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.util.LolcLog;

import java.util.LinkedList;

public class MethodExpr extends Parameter {
	
	private LolcMethod.Method name;
	
	public MethodExpr(){};
	
	public MethodExpr(String name, Expr expr)
	{
		exprType = ExprType.METHOD;
		metaType = MetaType.VALUE;
		// This is null when the name is unknown; eval checks for that before using it.
		this.name = LolcMethod.get(name);
		this.expr = expr;
		next = null;
	}
	
	/**
	 * collects the streams and integer parameters from the argument list
	 * and applies the named method to them.
	 */
	public static Stream eval(MethodExpr methodExpr)
	{
		Expr expr = null;
		
		LinkedList<Stream> streams = new LinkedList<Stream>();
		LinkedList<Integer> params = new LinkedList<Integer>();
		
		if (methodExpr.getExpr() != null)
		{
			expr = methodExpr.getExpr();
		}
		else
		{
			LolcLog.err("Invalid method expression");
			return null;
		}
		
		if (methodExpr.getName() == null)
		{
			LolcLog.err("No such method exists");
			return null;
		}
		
		while (expr != null)
		{
			// LolcExpr is tested before PrimeExpr because it subclasses PrimeExpr; nodes of
			// neither type are ignored.
			if (expr instanceof LolcExpr)
			{
				checkLolcExpr(expr, streams, params);
			}
			else if (expr instanceof PrimeExpr)
			{
				checkPrimeExpr(expr, streams, params);
			}
			expr = expr.getNextExpr();
		}
		
		Stream stream = PatternOp.eval(methodExpr.getName(), streams, params);
		return stream;
	}
	
	private static void checkLolcExpr(Expr expr, LinkedList<Stream> streams, LinkedList<Integer> params)
	{
		PrimeExpr primeExpr = (PrimeExpr) expr.getExpr();
		Stream stream;
		int i;
		
		switch (primeExpr.getExprPrimeType())
		{
		case IDENTIFIER:
			
			/* an identifier is either a scale name (-1 if not) or a stream variable */
			i = PatternConversion.convertNotationOpScale(primeExpr.getID().getName());
			// Scale names take precedence: a name that is both a scale and a stream variable
			// becomes an integer parameter.
			if (i != -1)
				params.add(i);
			else if ((stream = LolcVariable.get(primeExpr.getID().getName())) != null)
				streams.add(stream);
			else
				LolcLog.err("No stream named " + primeExpr.getID().getName());
			break;
		case INTEGER:
			Integer integer;
			if ((integer = primeExpr.getInteger()) != null)
				params.add(integer);
			else
				LolcLog.err("Invalid method expression");
			break;
		case FLOAT:
			// The float is truncated toward zero, so 2.7 becomes parameter 2.
			if ((integer = primeExpr.getFloat().intValue()) != null)
				params.add(integer);
			else
				LolcLog.err("Invalid method expression");
			break;
		case EXPR:
			// Unwraps one level of nesting and sorts the inner expression the same way.
			checkLolcExpr(expr.getExpr(), streams, params);
			break;
		case NIL:
			// Passes the outer node, which is evaluated as a stream when it is a Parameter.
			checkParameter(expr, streams, params);
			break;
		default:
			LolcLog.err("Invalid method expression");
			break;
		}
	}
	
	private static void checkPrimeExpr(Expr expr, LinkedList<Stream> streams, LinkedList<Integer> params)
	{
		// A plain PrimeExpr argument must hold a LolcExpr inside, or this cast fails.
		LolcExpr lolcExpr = (LolcExpr) expr.getExpr();
		checkLolcExpr(lolcExpr, streams, params);
	}
	
	private static void checkParameter(Expr expr, LinkedList<Stream> streams, LinkedList<Integer> params)
	{
		Stream stream;
		if (expr instanceof Parameter)
		{
			if ((stream = Parameter.eval((Parameter)expr)) != null)
			{
				streams.add(stream);
			}
			else
			{
				LolcLog.err("Invalid method expression");
			}
		}
		else if (expr.getExpr() instanceof LolcExpr)
		{
			checkLolcExpr(expr.getExpr(), streams, params);
		}
	}

	public LolcMethod.Method getName() {
		return name;
	}

	public void setName(LolcMethod.Method name) {
		this.name = name;
	}
	
}
