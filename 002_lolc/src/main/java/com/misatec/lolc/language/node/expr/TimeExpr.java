package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.language.util.Token;
import com.misatec.lolc.util.LolcLog;

import java.util.Hashtable;

/**
 * The time a schedule starts at: the next beat, measure or hyper-measure.
 */
public class TimeExpr extends Expr {
	public static final int NEXT_BEAT = 0;
	public static final int NEXT_MEASURE = 1;
	public static final int NEXT_HYPER_MEASURE = 2;
	private static Hashtable<String, Integer> timeTable = new Hashtable<String, Integer>();
	private String name;

	public TimeExpr(String name) {
		this.exprType = ExprType.TIME;
		this.metaType = MetaType.VALUE;
		this.name = name;
	}

	public static void initTimeTable() {
		timeTable.put(Token.NEXT_BEAT, NEXT_BEAT);
		timeTable.put(Token.NEXT_MEASURE, NEXT_MEASURE);
		timeTable.put(Token.NEXT_HYPER_MEASURE, NEXT_HYPER_MEASURE);
	}

	/**
	 * Returns null, reported, when there is no time or no such time word.
	 */
	public static Integer eval(TimeExpr timeExpr) {
		Integer time = timeExpr == null ? null : timeTable.get(timeExpr.name);
		if (time == null) {
			LolcLog.err("No such time " + (timeExpr == null ? "" : timeExpr.name));
		}
		return time;
	}
}
