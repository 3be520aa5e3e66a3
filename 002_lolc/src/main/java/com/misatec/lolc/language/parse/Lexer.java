/*
 * Reads the whole input as UTF-8 up front, then next_token walks it with pos. It tracks the
 * current line and the offset where that line starts, so each token's column is pos minus
 * lineStart. Whitespace is skipped before each token. Comments and strings are cut out whole by
 * symbol, which also counts the newlines inside them. After an error, pos jumps to the end, so any
 * later call returns EOF.
 */
package com.misatec.lolc.language.parse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Splits LOLC code into ParserSym tokens. Each symbol carries its 0-based line (left) and column
 * (right). Words are IDENT, numbers INTEGER or FLOAT; a STRING keeps its quotes and a COMMENT its
 * // delimiters at both ends. A character it does not know, or an unclosed string or comment,
 * gives the error symbol.
 */
public class Lexer implements Scanner {
	private static final String PUNCTUATION = ";+-()[]:@.,|*";
	/**
	 * Must stay aligned index by index with PUNCTUATION: a character's position there picks its
	 * symbol, so ':' at index 7 gives ASSIGN.
	 */
	private static final int[] PUNCTUATION_SYMS = { ParserSym.SEMI, ParserSym.PLUS,
			ParserSym.MINUS, ParserSym.LPAREN, ParserSym.RPAREN, ParserSym.LBRACKET,
			ParserSym.RBRACKET, ParserSym.ASSIGN, ParserSym.AT, ParserSym.DOT, ParserSym.COMMA,
			ParserSym.VERT, ParserSym.TIMES };
	private final String text;
	private int pos;
	private int line;
	private int lineStart;

	public Lexer(InputStream in) throws IOException {
		text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public Symbol next_token() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			if (text.charAt(pos++) == '\n') {
				line++;
				lineStart = pos;
			}
		}
		int start = pos;
		int column = pos - lineStart;
		if (pos >= text.length()) {
			return new Symbol(ParserSym.EOF, line, column);
		}
		char c = text.charAt(pos);
		if (text.startsWith("//", pos)) {
			// The search starts at pos + 2 so the opening pair is not matched again; the token
			// keeps both pairs.
			int end = text.indexOf("//", pos + 2);
			return end < 0 ? error(column) : symbol(ParserSym.COMMENT, column, start, end + 2);
		}
		if (c == '"') {
			int end = text.indexOf('"', pos + 1);
			return end < 0 ? error(column) : symbol(ParserSym.STRING, column, start, end + 1);
		}
		if (Character.isDigit(c)) {
			while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
				pos++;
			}
			// A dot belongs to the number only when a digit follows it, so "3.5" is FLOAT 3.5, but
			// "3." is INTEGER 3 followed by DOT.
			if (pos + 1 < text.length() && text.charAt(pos) == '.' && Character.isDigit(text.charAt(pos + 1))) {
				pos++;
				while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
					pos++;
				}
				return new Symbol(ParserSym.FLOAT, line, column, Float.valueOf(text.substring(start, pos)));
			}
			// Integer.valueOf throws NumberFormatException for a run of digits beyond the int
			// range.
			return new Symbol(ParserSym.INTEGER, line, column, Integer.valueOf(text.substring(start, pos)));
		}
		if (Character.isLetter(c) || c == '_') {
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
				pos++;
			}
			return new Symbol(ParserSym.IDENT, line, column, text.substring(start, pos));
		}
		int punctuation = PUNCTUATION.indexOf(c);
		pos++;
		return punctuation < 0 ? error(column) : new Symbol(PUNCTUATION_SYMS[punctuation], line, column, String.valueOf(c));
	}

	private Symbol symbol(int sym, int column, int start, int end) {
		// The symbol takes the line where the token began, because line may grow while its text is
		// scanned.
		int startLine = line;
		for (int i = start; i < end; i++) {
			if (text.charAt(i) == '\n') {
				line++;
				lineStart = i + 1;
			}
		}
		pos = end;
		return new Symbol(sym, startLine, column, text.substring(start, end));
	}

	private Symbol error(int column) {
		pos = text.length();
		return new Symbol(ParserSym.error, line, column, "");
	}
}
