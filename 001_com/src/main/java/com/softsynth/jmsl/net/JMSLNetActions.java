/*
 * Numeric codes for network actions, used by NetStreamer as a URL query value, with a table that
 * maps each code to its name by index.
 */
package com.softsynth.jmsl.net;

public class JMSLNetActions {
    public static final int NO_ACTION = 0;
    public static final int REQUEST_OBJECT = 1;
    public static final int POST_OBJECT = 2;
    public static final int OK = 3;
    public static final String JMSLNetActionsNames[] = {
        "NO_ACTION",
        "REQUEST_OBJECT",
        "POST_OBJECT",
        "OK"
    };
    
    public static String toName(int action){
    	return JMSLNetActionsNames[action];
    }
}
