/*
 * Base of the expression tree. Each node carries an inner expr and a next link that form a chain,
 * plus a syntactic ExprType and a MetaType that marks it as a value or a variable. The static eval
 * runs a top-level chain statement by statement, sending schedules, assignments and lolc
 * expressions to their own eval methods.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.language.node.Node;
import com.misatec.lolc.util.LolcLog;

public abstract class Expr extends Node {
	
	public static enum ExprType
	{
		BINARY,
		BINARYLIST,
		UNARY,
		POSTFIX,
		PRIMARY,
		METHOD,
		PATTERN,
		EVENT,
		EVENTLIST,
		SCHED,
		GROUP,
		TIME,
		PARAM,
		PARAMLIST,
		ASSIGN,
		VAR,
		EXPR,
		LOLCEXPR,
		CAT
	}
	
	public static enum MetaType
	{
		VALUE,
		VARIABLE
	}
	
	protected ExprType exprType;
	protected MetaType metaType;
	protected Expr next;
	
	protected Expr expr;
	
	/**
	 * evaluates each expression in the chain: schedules, assignments
	 * and lolc expressions.
	 */
	public static void eval(Expr expr)
	{
		if (expr == null)
		{
			LolcLog.err("Invalid expression found");
			return;
		}
		
		while (expr != null)
		{
			// Nodes of any other type are skipped. A LolcExpr runs only if its inner expr is set,
			// and that inner expr is cast to PrimeExpr.
			if (expr instanceof SchedExpr)
				SchedExpr.eval((SchedExpr)expr);
			else if (expr instanceof AssignExpr)
				AssignExpr.eval((AssignExpr)expr);
			else if (expr instanceof LolcExpr && expr.getExpr() != null)
				PrimeExpr.eval((PrimeExpr)expr.getExpr());
			expr = expr.getNextExpr();
		}
		
	}
	
	public Expr getNextExpr() {
		return next;
	}
	public void setNextExpr(Expr expr) {
		next = expr;
	}

	public ExprType getExprType() {
		return exprType;
	}

	public void setExprType(ExprType exprType) {
		this.exprType = exprType;
	}

	public MetaType getMetaType() {
		return metaType;
	}

	public void setMetaType(MetaType metaType) {
		this.metaType = metaType;
	}

	public Expr getExpr() {
		return expr;
	}

	public void setExpr(Expr exprList) {
		this.expr = exprList;
	}
	
}
