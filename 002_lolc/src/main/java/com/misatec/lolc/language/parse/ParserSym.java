package com.misatec.lolc.language.parse;

public interface ParserSym
{
  public static final int TIMES = 15;
  public static final int IDENT = 20;
  public static final int VERT = 13;
  public static final int EXCLAMATION = 16;
  public static final int PLUS = 3;
  public static final int RPAREN = 6;
  public static final int SEMI = 2;
  public static final int AT = 10;
  public static final int LPAREN = 5;
  public static final int LBRACKET = 7;
  public static final int CAT = 17;
  public static final int RBRACKET = 8;
  public static final int STRING = 21;
  public static final int TILDA = 14;
  public static final int COMMA = 12;
  public static final int FLOAT = 19;
  public static final int EOF = 0;
  public static final int COMMENT = 22;
  public static final int MINUS = 4;
  public static final int error = 1;
  public static final int DOT = 11;
  public static final int ASSIGN = 9;
  public static final int INTEGER = 18;
}
