/*
 * A stream method call such as play foo[a,b,c], with the first expression kept in expr and the
 * second in next. eval takes a MethodExpr, checks that it has an operand and a method name, and
 * then passes the name to PatternOp.eval with an empty stream list and null as the third argument.
 * It returns whatever stream that call produces.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.util.LolcLog;

import java.util.LinkedList;

/**
 * CatExpr defines the method expression of streams. For example, play foo[a,b,c].
 */
public class CatExpr extends LolcExpr {
    
    public CatExpr(Expr ce, Expr p){
        this.exprType = Expr.ExprType.CAT;
        this.expr = ce;
        this.next = p;
    }
    
	public static Stream eval(MethodExpr ceExpr){
        
        Expr e = null;
        LinkedList<Stream> streams = new LinkedList<Stream>();
        Stream s = null;
        
        if(ceExpr.getExpr() == null){
            LolcLog.err("Invalid method expression");
            return s;
        }
        
        e = ceExpr.getExpr();
        
        if (ceExpr.getName() == null) {
        	LolcLog.err("No such method exists");
        	return null;
        }
        
        //the arguments are walked but none is collected into streams
        while(e != null){
            e = e.getNextExpr();
        }
       
        s = PatternOp.eval(ceExpr.getName(), streams, null);
        return s;
    }
    
}
