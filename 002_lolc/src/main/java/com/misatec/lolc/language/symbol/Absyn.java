package com.misatec.lolc.language.symbol;

/**
 * Operators of the abstract syntax.
 */
public class Absyn {
	public static enum Operator {
		PLUS,
		MINUS
	}
}
