package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.util.PatternConversion;
import com.misatec.lolc.language.symbol.LolcType;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.util.LolcLog;

/**
 * The variable on the left of an assignment.
 */
public class VariableDecl extends PrimeExpr {
	public VariableDecl(String name) {
		super(name, LolcType.Type.STREAM);
		this.exprType = ExprType.VAR;
	}

	public static String eval(VariableDecl decl) {
		return decl.getID().getName();
	}

	/**
	 * Shows the variable's pattern when the name is a variable.
	 */
	public static boolean eval(String name) {
		Stream stream = LolcVariable.get(name);
		if (stream == null) {
			return false;
		}
		LolcLog.info(name + " : " + PatternConversion.eval(stream.getPattern()));
		return true;
	}
}
