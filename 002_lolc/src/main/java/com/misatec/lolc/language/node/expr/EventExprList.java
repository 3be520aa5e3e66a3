/*
 * Evaluates a linked list of event nodes into an Event array in list order. Each node goes to
 * EventExpr.eval, and the whole list fails if any node is not an EventExpr or evaluates to null.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.util.LolcLog;

import java.util.LinkedList;

/*
 * a list of eventExpr
 */
public class EventExprList extends PatternExpr{
	
	/* default */
	public EventExprList(){};
	
	public EventExprList(Expr expr)
	{
		exprType = ExprType.EVENTLIST;
		metaType = MetaType.VARIABLE;
		this.expr = expr;
		next = null;
	}
	
	/* base node followed by the rest of the list */
	public EventExprList(Expr args, Expr base)
	{
		exprType = ExprType.EVENTLIST;
		metaType = MetaType.VARIABLE;
		expr = base;
		next = args;
	}
    
    /**
     * should return null when log.error is printed
     */
    public static Event[] eval(EventExprList list)
    {
    	LinkedList<Event> events = new LinkedList<Event>();

    	while (list != null)
    	{
    		if (list.getExpr() instanceof EventExpr)
    		{
    			Event event = EventExpr.eval((EventExpr) list.getExpr());

    			if (event == null)
    			{
    				LolcLog.err("Invalid event expression");
    				return null;
    			}
    			else
    			{
    				events.add(event);
    				// The next link must be an EventExprList node, or this cast fails.
    				list = (EventExprList) list.getNextExpr();
    			}
    		}
    		else 
    		{
    			LolcLog.err("Invalid event expression");
    			return null;
    		}
    	}
    	Event[] e = new Event[events.size()];
    	events.toArray(e);
    	return e;
    }
}
