/*
 * String constants for lolc's symbols, keywords, method and command names, note lengths, dynamics,
 * Roman numerals and scales, which input text is compared against. LolcMethod and LolcCommand read
 * some of these names in a fixed order and pair each one by index with an enum constant, so these
 * strings become their table keys. Several values are prefixes of others or are shared between
 * groups, so telling them apart depends on trying longer forms first or on context.
 */
package com.misatec.lolc.language.util;

/**
 * 
 * Token strings used by the parser to match and compare characters in the input
 * stream
 * 
 */

public class Token {

	/* Delimiters & Symbols */

	public static final String ASSIGN = ":";
	public static final String PUSH = "<-";
	public static final String SCHEDULE = "@";
	public static final String METHOD_START = "(";
	public static final String METHOD_END = ")";
	public static final String PATTERN_START = "[";
	public static final String PATTERN_END = "]";
	public static final String PSEQ_START = "{";
	public static final String PSEQ_END = "}";
	public static final String QUOTE = "\"";
	/**
	 * SLASH is also the first character of COMMENT, so a single "/" can stand for itself only once
	 * "//" has been ruled out.
	 */
	public static final String SLASH = "/";
	public static final String PLUS = "+";
	public static final String MINUS = "-";
	public static final String MUL = "*";
	public static final String COMMENT = "//";
	public static final String GROUP = "|";
	public static final String ELEMENT_SEPARATOR = ".";
	public static final String EVENT_SEPARATOR = ",";

	/* Scheduling Keywords */

	public static final String PLAY = "play";
	public static final String LOOP = "loop";
	public static final String PREVIEW = "preview";
	public static final String STOP = "stop";
	public static final String PAUSE = "pause";
	public static final String RESUME = "resume";
	public static final String KILL = "kill";
	public static final String KILLALL = "killall";

	public static final String NEXT_BEAT = "nextBeat";
	public static final String NEXT_MEASURE = "nextMeasure";
	public static final String NEXT_HYPER_MEASURE = "nextHyperMeasure";

	/* Class Keywords */

	public static final String NOTE = "note";
	public static final String MEASURE = "measure";
	public static final String HYPER_MEASURE = "hyperMeasure";

	/* Methods */

	public static final String ROTATE = "rotate";
	/**
	 * SWAP and SILENT, like EXJUNCT, CONJUNCT and CONTRADICT below, are not in LolcMethod's name
	 * list, so LolcMethod.get returns null for them.
	 */
	public static final String REVERSE = "reverse";
	public static final String MIRROR = "mirror";
	public static final String SHUFFLE = "shuffle";
	public static final String SWAP = "swap";
	public static final String TRUNC = "trunc";
	public static final String SILENT = "silent";

	public static final String INVERT = "invert";
	public static final String DROP = "drop";
	public static final String DIFFERENTIATE = "differentiate";
	public static final String WARP = "warp";
	public static final String INFO = "info";

	/**
	 * The name "cat" is keyed to Method.CONCAT by its position in LolcMethod's list, not by
	 * matching spelling.
	 */
	public static final String CONCATENATION = "cat";
	public static final String ALTERNATE = "alternate";
	public static final String SCRAMBLE = "scramble";
	public static final String EXJUNCT = "exjunct";
	public static final String CONJUNCT = "conjunct";
	public static final String CONTRADICT = "contradict";
	public static final String REPLACE = "replace";
	public static final String DIFFERENCE = "difference";

	/* Commands */
	public static final String CLEAR = "clear";
	/**
	 * LolcCommand pairs these by index with Command.CLEAR and Command.EXIT, so their order in its
	 * COMMAND_NAME list must match the enum.
	 */
	public static final String EXIT = "exit";

	/* Rhythmic Units */

	public static final String WHOLE_NOTE = "w";
	public static final String HALF_NOTE = "h";
	public static final String QUARTER_NOTE = "q";
	public static final String EIGHTH_NOTE = "e";
	public static final String SIXTEENTH_NOTE = "s";
	public static final String THIRTY_SECOND_NOTE = "t";
	/**
	 * This is the same string as the Roman numeral X, so "x" alone cannot tell a note length from
	 * a numeral.
	 */
	public static final String SIXTY_FOURTH_NOTE = "x";
	public static final String HUNDRED_TWENTY_EIGHTH_NOTE = "u";
	public static final String SILENT_AMP = "n";

	/* Dynamics */

	public static final String PIANISSISSIMO = "ppp";
	/**
	 * Each shorter dynamic is a prefix of a longer one: "p" of "pp" and "ppp", and "f" of "ff" and
	 * "fff".
	 */
	public static final String PIANISSIMO = "pp";
	public static final String PIANO = "p";
	public static final String MEZO_PIANO = "mp";
	public static final String MEZO_FORTE = "mf";
	public static final String FORTE = "f";
	public static final String FORTISSIMO = "ff";
	public static final String FORTISSISSIMO = "fff";

	/** Roman numerals */

	public static final String I = "i";
	/**
	 * The numerals are prefixes of one another: "i" of "ii" and "iii", and "v" of "vi" through
	 * "viii".
	 */
	public static final String II = "ii";
	public static final String III = "iii";
	public static final String IV = "iv";
	public static final String V = "v";
	public static final String VI = "vi";
	public static final String VII = "vii";
	public static final String VIII = "viii";
	public static final String IX = "ix";
	public static final String X = "x";

	/** Scales */
	public static final String MAJOR = "major";
	/** Scales */
	public static final String MINOR = "minor";

}
