package com.misatec.lolc.language.symbol;

/**
 * Types of the names the language knows.
 */
public class LolcType {
	public static enum Type {
		STREAM,
		STRING,
		IDENTIFIER
	}
}
