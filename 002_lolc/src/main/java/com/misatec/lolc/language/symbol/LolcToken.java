package com.misatec.lolc.language.symbol;

/**
 * A name in the symbol table and its type.
 */
public class LolcToken {
	private final String name;
	private final LolcType.Type type;

	public LolcToken(String name, LolcType.Type type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public LolcType.Type getType() {
		return type;
	}
}
