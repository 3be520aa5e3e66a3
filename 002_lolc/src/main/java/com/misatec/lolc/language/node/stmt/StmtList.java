package com.misatec.lolc.language.node.stmt;

import com.misatec.lolc.language.node.Node;
import com.misatec.lolc.language.node.expr.Expr;

/**
 * The statements of one code string, in order.
 */
public class StmtList extends Node {
	private Expr stmt;
	private StmtList next;

	public StmtList(Expr stmt, StmtList next) {
		this.stmt = stmt;
		this.next = next;
	}

	/**
	 * Evaluates each statement in order; a failing statement does not stop the rest.
	 */
	public static void eval(StmtList stmts) {
		for (StmtList s = stmts; s != null; s = s.next) {
			Expr.eval(s.stmt);
		}
	}
}
