/*
 * Runs Lolc source text. parse turns a string into a statement list through the lexer and parser,
 * and eval stores the source in the local environment, parses it, then evaluates the statements. A
 * failed parse makes parse return null and eval return false, and nothing is executed.
 */
package com.misatec.lolc.language;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.language.node.Node;
import com.misatec.lolc.language.node.stmt.StmtList;
import com.misatec.lolc.language.parse.Lexer;
import com.misatec.lolc.language.parse.ParserCup;
import com.misatec.lolc.util.LolcLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class LolcInterpreter {
    
    public LolcInterpreter() {
        
    }
    
    public boolean eval(String ex) {
        // The code is stored before parsing, so the environment holds it even when parsing fails.
        LocalEnvironment.getLocalEnv().setCode(ex);
        StmtList stmts = parse(ex);
        
        if(stmts != null) {
            StmtList.eval(stmts);
            return true;
        }else {
            return false;
        }
    }
    
    public StmtList parse(String ex) {
        //add a semicolon incase the last statement lacks one
        if(!ex.trim().endsWith(";")) {
            ex += ";";
        }
        
        Node rv = null;// root node
        ParserCup p = null;
        
        try {
            InputStream is = new ByteArrayInputStream(ex.getBytes("UTF-8"));
            Lexer l = new Lexer(is);
            p = new ParserCup(l);
            rv = (Node) p.parse().value;
        }
        catch(Exception ee) {
            LolcLog.javaErr(ee);
        }
        
        // Both a parser that was never built and one with its error flag set give null, so callers
        // only need a null check.
        if(p == null || p.hasError()) {
            return null;
        }
        
        return (StmtList) rv;
    }
    
    //For Testing
    public static void main(String[] args) {
        LolcInterpreter interp = new LolcInterpreter();
        interp.eval("play foo[q,q,q] @ nextBeat;"); 
    }
}
