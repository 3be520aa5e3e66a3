/*
 * Builds and evaluates a variable assignment: the left side is a variable declaration, and the
 * right side becomes a Stream stored under that variable's name in the local environment. One
 * constructor takes a parameter expression and sets the type to STREAM. The other takes text and a
 * type, and wraps the text in a PatternExpr only for STRING. eval resolves the name, builds the
 * stream, tags it and registers it.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.language.symbol.LolcType;
import com.misatec.lolc.util.LolcLog;

/**
 * a = on f[a,b,c];
 * 
 */
public class AssignExpr extends LolcExpr {

    private String name;

    private LolcType.Type type;
    
    public AssignExpr(){

    }
    
    public AssignExpr(Expr v, Expr c){
        this.exprType = Expr.ExprType.ASSIGN;
        this.metaType = MetaType.VALUE;
        this.expr = v;
        this.next = c;
        this.name = null;
        this.type = LolcType.Type.STREAM;
    }

    public AssignExpr(Expr v, String content, LolcType.Type type){
        this.exprType = Expr.ExprType.ASSIGN;
        this.metaType = MetaType.VALUE;
        this.expr = v;
        if(type == LolcType.Type.STRING){
            this.next = new PatternExpr(content);
        }else{
            // For any type other than STRING there is no right-hand expression, so createStream
            // logs an error and returns null.
            this.next = null;
        }
        this.name = content;
        this.type = type;
    }
    
    public static String eval(AssignExpr expr){
        String var = null;
        if(expr.getExprType() != Expr.ExprType.ASSIGN){
            LolcLog.err("Invalid expression found");
            return var;
        }
        // The name is resolved before the stream is built, so createStream still runs, and logs
        // its own errors, even when the declaration yields null.
        var = VariableDecl.eval((VariableDecl)expr.getExpr());
        
        Stream stream = createStream(expr);

        if(var != null && stream != null){
            // The stream is tagged with its variable name and the current user before it is
            // registered, so it carries both once stored.
            stream.setVarName(var);
            stream.setUserName(LocalEnvironment.getLocalEnv().getUserName());
            
            LocalEnvironment.getLocalEnv().createVariable(var, stream);
            
        }else{
            LolcLog.err("Cannot create variable ---> " + var);
            return null;
        }
        
        return var;
    }
    
    private static Stream createStream(AssignExpr expr){
        Stream stream = null;
        // Only STREAM and STRING produce a stream, and each needs the right-hand expression to be
        // the matching node class. Any other case logs an error and returns null.
        switch(expr.getType()){
            case STREAM:
                if(expr.getNextExpr() != null && expr.getNextExpr() instanceof Parameter){
                    stream = Parameter.eval((Parameter)expr.getNextExpr());
                }else{
                    LolcLog.err("Invalid paramter expression");
                    return null;
                }
                break;
            
            case STRING:
                if(expr.getNextExpr() != null && expr.getNextExpr() instanceof PatternExpr){
                    stream = PatternExpr.eval((PatternExpr)expr.getNextExpr());
                }else{
                    LolcLog.err("Invalid pattern expression");
                    return null;
                }
                break;
                
            default:
                LolcLog.err("Can't assign type " + expr.getType());
                return null;
        }
        return stream;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LolcType.Type getType() {
        return type;
    }

    public void setType(LolcType.Type type) {
        this.type = type;
    }
}
