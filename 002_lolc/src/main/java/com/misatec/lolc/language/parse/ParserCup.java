package com.misatec.lolc.language.parse;

import com.misatec.lolc.util.LolcLog;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.SymbolFactory;
import java_cup.runtime.lr_parser;

public class ParserCup extends lr_parser
{
  public ParserCup()
  {
    super();
  }
  
  public ParserCup(Scanner s)
  {
    super(s);
  }
  
  public ParserCup(Scanner s, SymbolFactory sf)
  {
    super(s, sf);
  }
  
  protected static final short[][] _production_table = unpackFromStrings(new String[] {""});
  
  public short[][] production_table() { return _production_table; }
  
  protected static final short[][] _action_table = unpackFromStrings(new String[] {""});
  
  public short[][] action_table() { return _action_table; }
  
  protected static final short[][] _reduce_table = unpackFromStrings(new String[] {""});
  
  public short[][] reduce_table() { return _reduce_table; }
  
  protected CUP$ParserCup$actions action_obj;
  
  protected void init_actions()
  {
    action_obj = new CUP$ParserCup$actions(this);
  }
  
  public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top)
    throws Exception
    {
    return action_obj.CUP$ParserCup$do_action(act_num, parser, stack, top);
  }
  
  public int start_state() { return 0; }
  public int start_production() { return 0; }
  
  public int EOF_sym() { return 0; }
  public int error_sym() { return 1; }
  
  public Symbol scan()
    throws Exception
  {
    return lexer.next_token();
  }
  
  Lexer lexer;
  private boolean hasError;

  public ParserCup(Lexer lexer) {
    super(lexer);
    this.lexer = lexer;
    hasError = false;
  }

  public boolean hasError() {
    return hasError;
  }
  
  @Override
  public void report_error(String message, Object info) {
    final StringBuffer m = new StringBuffer("Error");
    if (info instanceof Symbol) {
      final Symbol s = (Symbol) info;

      if (s.left >= 0) {
        m.append(" in line " + (s.left + 1));
        if (s.right >= 0) {
          m.append(", column " + (s.right + 1));
        }
      }
    }
    m.append("" + message);
    LolcLog.err(m.toString());
  }
  
  @Override
  public void report_fatal_error(String message, Object info) {
    report_error(message, info);
    hasError = true;
  }
}
