package com.misatec.lolc.language.symbol;

import com.misatec.lolc.language.util.Token;

import java.util.Hashtable;

/**
 * LolcMethod enum type used to internally represent the method. LolcMethod
 * hashtable is used to map any English name for the method to its internal
 * LolcMethod representation.
 * 
 */

public class LolcMethod {

	/** Internal method representation */
	public enum Method {
		ALTERNATE,
		CONCAT,
		SCRAMBLE,
		REPLACE,
		DIFFERENCE,
		WARP,
		INVERT,
		REVERSE,
		ROTATE,
		MIRROR,
		SHUFFLE,
		TRUNC,
		DROP,
		DIFFERENTIATE,
		INFO
	};

	/** Table used to internally maintain the method type */
	public static Hashtable<String, Method> table = new Hashtable<String, Method>();

	/** Supported English name for methods */
	private static String[] METHOD_NAME =

	{
			Token.ALTERNATE,
			Token.CONCATENATION,
			Token.SCRAMBLE,
			Token.REPLACE,
			Token.DIFFERENCE,
			Token.WARP,
			Token.INVERT,
			Token.REVERSE,
			Token.ROTATE,
			Token.MIRROR,
			Token.SHUFFLE,
			Token.TRUNC,
			Token.DROP,
			Token.DIFFERENTIATE,
			Token.INFO
	};

	public static void put(String name, Method value) {
		table.put(name, value);
	}

	/**
	 * Lookup is exact and case-sensitive. Names never entered, such as Token.SWAP, return null.
	 */
	public static Method get(String name) {
		return table.get(name);
	}

	/**
	 * Enter all method name into the hash table. Value is the token type of the
	 * method.
	 */
	public static void initMethodTable() {
		// Pairs by index, so METHOD_NAME must follow Method's order; Token.CONCATENATION ("cat")
		// maps to CONCAT. An array longer than the enum throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < METHOD_NAME.length; i++) {
			put(METHOD_NAME[i], Method.values()[i]);
		}
	}
}
