/*
 * A postfix-expression node wraps an inner expression, optionally with an operator, or it holds a
 * method call whose base sits in expr and whose arguments hang off next. Evaluation walks down
 * nested postfix nodes until it reaches a primary node and runs that through PrimeExpr.eval. Every
 * path returns null, so evaluation acts only through side effects.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.language.symbol.Absyn;
import com.misatec.lolc.util.LolcLog;

public class PostExpr extends UnaryExpr {
	private Absyn.Operator operator;

	public PostExpr() {
	}

	public PostExpr(Expr expr) {
		this.exprType = ExprType.POSTFIX;
		this.metaType = MetaType.VARIABLE;
		this.expr = expr;
		this.operator = null;
		this.next = null;
	}

	public PostExpr(Expr expr, Absyn.Operator operator) {
		this.exprType = ExprType.POSTFIX;
		this.metaType = MetaType.VARIABLE;
		this.expr = expr;
		this.operator = operator;
		this.next = null;
	}

	/**
	 * Method-call form: the operator is never set here, and the argument list is kept in next
	 * rather than in a field of its own.
	 */
	public PostExpr(Expr base, Expr args) {
		this.exprType = ExprType.METHOD;
		this.metaType = MetaType.VALUE;
		this.expr = base;
		this.next = args;
	}

	public static Expr eval(PostExpr postExpr) {
		Expr expr = null;
		if (postExpr.getExpr() != null && postExpr.getExpr() instanceof Expr) {
			expr = postExpr.getExpr();
		} else {
			LolcLog.err("Invalid expression passed into method");
			return null;
		}
		
		switch (expr.getExprType()) {
		case POSTFIX:
			break;
		case PRIMARY:
			if (expr.getExpr() instanceof PrimeExpr) {
				PrimeExpr primeExpr = (PrimeExpr) expr.getExpr();
				PrimeExpr.eval(primeExpr);
				return null;
			} else {
				LolcLog.err("Invalid postfix expression encountered.");
				return null;
			}
		// Any other inner kind ends evaluation quietly, with nothing logged.
		default:
			return null;
		}

		if (expr.getExpr() instanceof PostExpr) {
			PostExpr.eval((PostExpr) expr.getExpr());
		} else {
			LolcLog.err("Invalid postfix expression encountered.");
			return null;
		}
		
		return null;
	}

	@Override
	public Absyn.Operator getOperator() {
		return operator;
	}

	@Override
	public void setOperator(Absyn.Operator operator) {
		this.operator = operator;
	}
}
