/*
 * Wraps a primary expression and resolves it to a Stream: parameters are evaluated, while
 * assignments and bare identifiers are looked up as variables.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.language.symbol.LolcVariable;

public class LolcExpr extends PrimeExpr {
	
	public LolcExpr(){};
	
	public LolcExpr(PrimeExpr primeExpr)
	{
		exprType = ExprType.LOLCEXPR;
		metaType = MetaType.VALUE;
		expr = primeExpr;
		next = null;
	}
	
	/**
	 * if the input is an identifier, can just call get variable
	 */
	public static Stream eval(LolcExpr lolcExpr)
	{
		Stream stream = null;
		// Parameter is tested first because Parameter subclasses LolcExpr; any other node gives
		// null.
		if (lolcExpr instanceof Parameter)
			stream = Parameter.eval((Parameter)lolcExpr);
		else if (lolcExpr instanceof AssignExpr)
			stream = LolcVariable.get(AssignExpr.eval((AssignExpr)lolcExpr));
		else if (lolcExpr instanceof PrimeExpr && lolcExpr.getExprPrimeType() == ExprPrimType.IDENTIFIER)
			stream = LolcVariable.get(lolcExpr.getID().getName());
		return stream;
	}
	
}
