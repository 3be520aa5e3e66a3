/*
 * Carries one message between client and server as a serialized object, with MsgType telling the
 * receiver which of the other fields carry meaning. The eight-argument constructor sets every
 * field except userColor and loopTime. Each other constructor delegates to it and then fills its
 * own extra fields, so fields a message kind does not use stay null or zero. Chat text travels in
 * the code field, a GLOBAL message carries only the environment, and stream messages add the
 * parent names and the operation needed to rebuild a derived stream.
 */
package com.misatec.lolc.network.protocol;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.language.symbol.LolcMethod;

import java.io.Serializable;
import java.util.LinkedList;

public class MessageData implements Serializable {
	// Serial ID (to keep same serialization with newer/older versions)
	private static final long serialVersionUID = 8545897795379502694L;
	
	public static enum MsgType {
		QUIT, 	
		INIT,
		ASSIGN, 		
		SCHED,			//scheduled event...if msgType is this, then scheduledTime holds the time to schedule
		CHAT, 
		VAR_EXISTS, 
		REMOVE_VAR,  
		GLOBAL, 
		SOUND_NOT_EXIST,	//when some soundfiles not exist on server
		DELETE_ALL,
		SERVER_TIME,		// system time of the server
	    };

    private MsgType msgType;
    private String code;
    private String userID;
    private String userColor;
    private Pattern pattern;
    private LinkedList<String> soundPaths;
    private String varName;
    /**
     * Set only by the GLOBAL constructor, since there is no setter; as a serialized field, the
     * whole environment it references is written with the message.
     */
    private GlobalEnvironment globalEnv;
    private long scheduledTime;
    /**
     * Set only by the scheduling constructor or setLoopTime; every other constructor leaves it at
     * zero.
     */
    private int loopTime;
    
    /**
     * Names of the streams a derived stream was built from, with streamOp the operation applied to
     * them; both are null unless the eight-argument constructor received them.
     */
    private LinkedList<String> streamParents;
    private LolcMethod.Method streamOp;
    
    public MessageData(String code, MsgType mt, String userID, 
    				   String varName, Pattern eventPattern, 
    				   LinkedList<String> soundPaths, LinkedList<String> parents,
    				   LolcMethod.Method streamOp) {
    	this.code = code;
        this.msgType = mt;
        this.userID = userID;
    	this.varName = varName;
        this.pattern = eventPattern;
        this.soundPaths = soundPaths;
        this.globalEnv = null;
        this.scheduledTime = 0;
        
        this.streamParents = parents;
        this.streamOp = streamOp;
    }

    public MessageData(String code, MsgType mt, String userID, 
			  String varName, Pattern eventPattern, 
			  LinkedList<String> soundPaths, long scheduledTime, int loopTime) {
    	
    	// Scheduled messages carry no stream parents or operation; scheduledTime and loopTime are
    	// written after delegation because this() must come first.
    	this(code, mt, userID, varName, eventPattern, soundPaths, null, null);
    	this.scheduledTime = scheduledTime;
    	this.loopTime = loopTime; 
    }
    
    public MessageData(String chatMsg, String userID) { 	//MessageData for chat message (MsgType CHAT)
    	this(chatMsg, MsgType.CHAT, userID, null, null, null, null, null); 
    }
    
    public MessageData(GlobalEnvironment globalEnv) {
        this(null, MsgType.GLOBAL, null, null, null, null, null, null);
        this.globalEnv = globalEnv;
    }
    
    /**
     * Code and user ID become empty strings here, not null as in the chat and GLOBAL constructors.
     */
    public MessageData(MsgType msgType) { 				//Message to the server
        this("", msgType, "", null, null, null, null, null);
    }
    
    public MessageData(MsgType msgType, String userID) { 				//Message to the server with user ID
        this("", msgType, userID, null, null, null, null, null);
    }
    
    /**
     * The only constructor that sets userColor; other messages leave it null until setUserColor is
     * called.
     */
    public MessageData(MsgType msgType, String userID, String performerColor) {
    	this("", msgType, userID, null, null, null, null, null);
    	this.userColor = performerColor;
    }

	public MsgType getMsgType() {
		return msgType;
	}

	public void setMsgType(MsgType msgType) {
		this.msgType = msgType;
	}

	public String getUserID() {
		return userID;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public String getCode() {
		return code;
	}

	public String getVarName() {
		return varName;
	}

	public GlobalEnvironment getGlobalEnv() {
		return globalEnv;
	}

	public LinkedList<String> getSoundPaths() {
		return soundPaths;
	}

	public void setSoundPaths(LinkedList<String> soundPaths) {
		this.soundPaths = soundPaths;
	}

	public long getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(long scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public int getLoopTime() {
		return loopTime;
	}

	public void setLoopTime(int loopTime) {
		this.loopTime = loopTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setUserColor(String userColor) {
		this.userColor = userColor;
	}

	public String getUserColor() {
		return userColor;
	}

	public LinkedList<String> getStreamParents() {
		return streamParents;
	}
	
	public LolcMethod.Method getStreamOp() {
		return streamOp;
	}
}
