package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.language.symbol.Absyn.Operator;
import com.misatec.lolc.util.LolcLog;

/**
 * Binary nodes keep the left operand in expr and the right in next, both AddExpr. Unary nodes wrap
 * a UnaryExpr and carry no operator.
 */
public class AddExpr extends LolcExpr {

    private Operator operator;

    public AddExpr(){

    }

    //for binary expression
    public AddExpr(Expr expr1, Operator oper, Expr expr2){
        this.exprType = Expr.ExprType.BINARY;
        this.metaType = MetaType.VALUE;
        this.expr = expr1;
        this.operator = oper;
        this.next = expr2;
    }
    
    //for unary expression
    public AddExpr(Expr expr){
        this.exprType = Expr.ExprType.UNARY;
        this.metaType = MetaType.VALUE;
        this.expr = expr;
        // getOperator returns null for unary nodes, so it must only be switched on for BINARY.
        this.operator = null;
        this.next = null;
    }
    
	/**
	 * Evaluates recursively down the tree. If PLUS has children that evaluate to 2.0 and 3.0, the
	 * result is 5.0. Returns null for a null node, an operand that is not a number, or an unsupported operator.
	 */
	public static Float eval(AddExpr expr){
        Float val = null;
        if(expr == null){
            LolcLog.err("Invalid expression passed into binary expression");
            return val;
        }
        switch(expr.getExprType()){
            case UNARY:
            	val = UnaryExpr.eval((UnaryExpr)expr.getExpr());
                break;
                
            case BINARY:
                // An operand that is not a number has reported itself and makes the result null.
                Float left = eval((AddExpr)expr.getExpr()), right = eval((AddExpr)expr.getNextExpr());
                if(left == null || right == null){
                    return val;
                }
                switch(expr.getOperator()){
                    case PLUS:
                    	val = left + right;
                        break;
                        
                    case MINUS:
                    	val = left - right;
                        break;
                        
                    default:
                        LolcLog.err("Invalid operator for binary expression");
                        return val;
                }
                break;
            
            default:
                LolcLog.err("Invalid binary expression");
        }
        return val;
        
    }
    
    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }
}
