/*
 * Primary nodes hold a single identifier, number, string, comment or nested expression, and the
 * kind field tells which one applies. Evaluation acts only on identifiers and comments. An
 * identifier name is offered in turn to the scheduling commands, the variable declarations and the
 * LOLC commands. A comment becomes a chat message, which goes to network peers when a client
 * connection is up and to the local information window otherwise. Literal values are only carried
 * here for other nodes to read through the getters.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.gui.client.InfoWindow;
import com.misatec.lolc.language.symbol.LolcCommand;
import com.misatec.lolc.language.symbol.LolcEnv;
import com.misatec.lolc.language.symbol.LolcToken;
import com.misatec.lolc.language.symbol.LolcType;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.util.LolcLog;

/**
 * Primary expressions, including identifiers, numbers, and parenthesized expressions.
 * */
public class PrimeExpr extends Expr {
	/**
	 * The constructors set at most one of the value fields below, chosen by this kind, and leave
	 * the rest null.
	 */
	private ExprPrimType exprPrimeType;
	private LolcToken identifier;
	private Integer integer;
	private Float floatValue;
	private String string;
	
	public static enum ExprPrimType {
		IDENTIFIER,
		INTEGER,
		FLOAT,
		STRING,
		EXPR,
		NIL,
		COMMENT
	}
	
	public PrimeExpr() {
		this.exprType = ExprType.PRIMARY;
		this.metaType = MetaType.VALUE;
		this.exprPrimeType = ExprPrimType.NIL;
		this.integer = null;
		this.floatValue = null;
		this.string = null;
		this.identifier = null;
	}
	
	public PrimeExpr(String id, LolcType.Type type) {
		this.exprType = ExprType.PRIMARY;
		this.metaType = MetaType.VARIABLE;
		this.exprPrimeType = ExprPrimType.IDENTIFIER;
		// Registers the name with its type through LolcEnv.putSymbol and keeps the token that call
		// returns.
		this.identifier = LolcEnv.putSymbol(id, type);
		this.integer = null;
		this.floatValue = null;
		this.string = null;
	}
	
	public PrimeExpr(Integer i) {
		this.exprType = ExprType.PRIMARY;
		this.metaType = MetaType.VALUE;
		this.exprPrimeType = ExprPrimType.INTEGER;
		this.integer = i;
		this.identifier = null;
		this.floatValue = null;
		this.string = null;
	}
	
	public PrimeExpr(Float floatValue) {
		this.exprType = ExprType.PRIMARY;
		this.metaType = MetaType.VALUE;
		this.exprPrimeType = ExprPrimType.FLOAT;
		this.floatValue = floatValue;
		this.integer = null;
		this.identifier = null;
		this.string = null;
	}
	
	/**
	 * The caller chooses the kind, so this one constructor builds both STRING and COMMENT nodes;
	 * COMMENT evaluation later reads its text from string.
	 */
	public PrimeExpr(String string, ExprPrimType type) {
		this.exprType = ExprType.PRIMARY;
		this.metaType = MetaType.VALUE;
		this.exprPrimeType = type;
		this.string = string;
		this.integer = null;
		this.floatValue = null;
		this.identifier = null;
	}

	/**
	 * Arguments come first here, the reverse of PostExpr's method-call constructor, and the
	 * general kind is EXPR rather than PRIMARY.
	 */
	public PrimeExpr(Expr args, Expr base) {
		this.exprType = ExprType.EXPR;
		this.metaType = MetaType.VARIABLE;
		this.exprPrimeType = ExprPrimType.EXPR;
		this.expr = base;
		this.next = args;
		this.string = null;
		this.integer = null;
		this.floatValue = null;
		this.identifier = null;
	}

	public static void eval(PrimeExpr primeExpr) {
		// Integer, float, string and nested-expression kinds are accepted and do nothing when
		// evaluated.
		switch (primeExpr.getExprPrimeType()) {
		case IDENTIFIER:
			// The three lookups below run in order and stop at the first that reports true, so a
			// name handled as a scheduling command is never tried as a variable or a LOLC command.
			if (primeExpr.getID() != null) {
				//if the identifier is a sound scheduling command, run it
				if (SchedExpr.eval(primeExpr.getID().getName())) {
				
				//if the identifier is a variable, evaluate it
				} else if (VariableDecl.eval(primeExpr.getID().getName())) {
					
				//if identifier is a LOLC command, run it
				} else if (LolcCommand.eval(primeExpr.getID().getName())) {
				
				} else {
					LolcLog.err("Does not understand identifier  " + primeExpr.getID().getName());
				}
			} else {
				LolcLog.err("No such identifier exists");
			}
			break;
		case INTEGER:
			break;
		case FLOAT:
			break;
		case STRING:
			break;
		case EXPR:
			break;
		case COMMENT:
			// When connected, the comment goes only to the network out queue and is not posted to
			// the local window here; when not connected, it is posted locally and nothing is sent.
			if (LocalEnvironment.getLocalEnv().getClientNetwork() != null &&
					LocalEnvironment.getLocalEnv().getClientNetwork().isConnected()) {
				
				// Both branches need a string of at least four characters, or substring throws; a
				// ten-character comment keeps indexes 2 through 7, six characters in all.
				String msg = primeExpr.getString().substring(2, primeExpr.getString().length() - 2);
				MessageData data = new MessageData(msg, LocalEnvironment.getLocalEnv().getUserName());
				LocalEnvironment.getLocalEnv().getClientNetwork().getOutQueue().push(data);
				
			} else {
				
				// remove the two-character prefix and suffix
				String msg = primeExpr.getString().substring(2, primeExpr.getString().length() - 2);
				//post the message to information window
				InfoWindow.getInfoWindow().postChatMsg(
						LocalEnvironment.getLocalEnv().getUserName(), msg);
			}
			break;
		default:
			break;
		}
		
	}

	public LolcToken getID() {
		return identifier;
	}
	public void setIdentifier(LolcToken variable) {
		this.identifier = variable;
	}
	public ExprPrimType getExprPrimeType() {
		return exprPrimeType;
	}
	public void setExprPrimeType(ExprPrimType exprPrimeType) {
		this.exprPrimeType = exprPrimeType;
	}

	public Integer getInteger() {
		return integer;
	}

	public void setInteger(Integer integer) {
		this.integer = integer;
	}

	public Float getFloat() {
		return floatValue;
	}

	public void setFloat(Float floatValue) {
		this.floatValue = floatValue;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}
}
