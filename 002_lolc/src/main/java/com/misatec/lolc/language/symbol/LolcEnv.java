package com.misatec.lolc.language.symbol;

import java.util.Hashtable;

/**
 * The symbol table: every identifier the parser meets, and every variable.
 */
public class LolcEnv {
	private static Hashtable<String, LolcToken> table = new Hashtable<String, LolcToken>();

	/**
	 * Enters the name with the type, replacing an entry of the same name.
	 */
	public static LolcToken putSymbol(String name, LolcType.Type type) {
		LolcToken token = new LolcToken(name, type);
		table.put(name, token);
		return token;
	}

	public static LolcToken getSymbol(String name) {
		return table.get(name);
	}

	public static Hashtable<String, LolcToken> getTable() {
		return table;
	}
}
