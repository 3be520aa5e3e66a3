package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.language.symbol.Absyn;
import com.misatec.lolc.util.LolcLog;

/**
 * A number, a parenthesised sum or a signed unary expression.
 */
public abstract class UnaryExpr extends Expr {
	public abstract Absyn.Operator getOperator();

	public abstract void setOperator(Absyn.Operator operator);

	/**
	 * Returns null, reported, when the operand is not a number.
	 */
	public static Float eval(UnaryExpr unaryExpr) {
		Expr e = unaryExpr.getExpr();
		Float val = null;
		if (e instanceof UnaryExpr) {
			val = eval((UnaryExpr) e);
		} else if (e instanceof PrimeExpr) {
			PrimeExpr p = (PrimeExpr) e;
			switch (p.getExprPrimeType()) {
			case INTEGER:
				val = p.getInteger().floatValue();
				break;
			case FLOAT:
				val = p.getFloat();
				break;
			case EXPR:
				val = AddExpr.eval((AddExpr) p.getExpr());
				break;
			default:
				break;
			}
		}
		if (val == null) {
			LolcLog.err("Invalid number");
			return null;
		}
		return unaryExpr.getOperator() == Absyn.Operator.MINUS ? -val : val;
	}
}
