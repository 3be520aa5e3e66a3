package com.misatec.lolc.language.node;

/**
 * <p>
 * Node defines a node in the abstract syntax tree. Every type of object which 
 * intends to be used in the AST has to be a type of Node. For example, Expr, 
 * Oper, Stmt, etc. Node only is an abstract class which has no fields and 
 * functions.
 * </p>
 */
public abstract class Node {

}
