/*
 * Message dispatch by type works in both directions. processClientInput takes a
 * ClientMessageHandler and hands each client message to LolcServerAction. processServerInput takes
 * the ClientNetwork and hands each server message to LolcClientNetAction. The two switches cover
 * different types: INIT is handled only from clients, while VAR_EXISTS, SOUND_NOT_EXIST and
 * DELETE_ALL are handled only from the server.
 */
package com.misatec.lolc.network.protocol;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.network.client.ClientNetwork;
import com.misatec.lolc.network.server.ClientMessageHandler;
import com.misatec.lolc.util.LolcLog;

public class LolcNetProtocol implements NetProtocol {

	public void processClientInput(MessageData msg, ClientMessageHandler handler) {
		switch (msg.getMsgType()) {

			case QUIT:
				LolcServerAction.quit(msg, handler);
				break;
	
			case INIT:
				LolcServerAction.init(msg, handler);
	
				break;
	
			case ASSIGN:
				LolcServerAction.assign(msg, handler);
				break;
	
			case SCHED:
				LolcServerAction.sched(msg, handler);
				break;
	
			case CHAT:
				LolcServerAction.chat(msg, handler);
				break;
	
			case REMOVE_VAR:
				LolcServerAction.removeVar(msg, handler);
				break;
	
			case GLOBAL:
				LolcServerAction.global(msg, handler);
				break;
	
			case SERVER_TIME:
				LolcServerAction.time(msg, handler);
				break;
				
			default:
				LolcLog.warn("Does not understand message type " + msg.getMsgType());
		}
		// Logging runs after the switch for every message, unknown types included. It writes the
		// code text when there is any, and the type name otherwise.
		if (GlobalEnvironment.getGlobalEnv().isLogOn()) {
			if (msg.getCode() != null && !msg.getCode().equalsIgnoreCase("")) {
				LolcLog.getLog().write(msg.getUserID(), msg.getCode());
			}
			else {
				LolcLog.getLog().write(msg.getUserID(), msg.getMsgType().toString());
			}
		}
	}

	public void processServerInput(MessageData msg, ClientNetwork coder) {
		switch (msg.getMsgType()) {
	
			case QUIT:
				LolcClientNetAction.quit(msg, coder);
				break;
	
			case ASSIGN:
				LolcClientNetAction.assign(msg, coder);
				break;
	
			case SCHED:
				LolcClientNetAction.sched(msg, coder);
				break;
	
			case CHAT:
				LolcClientNetAction.chat(msg, coder);
				break;
	
			case VAR_EXISTS:
				LolcClientNetAction.varExists(msg, coder);
				break;
	
			case REMOVE_VAR:
				LolcClientNetAction.removeVar(msg, coder);
				break;
	
			case GLOBAL:
				LolcClientNetAction.global(msg, coder);
				break;

			case SOUND_NOT_EXIST:
				LolcClientNetAction.soundNotExist(msg, coder);
				break;
				
			case DELETE_ALL : 
				LolcClientNetAction.deleteAll(msg, coder);
				break;
				
			case SERVER_TIME :
				LolcClientNetAction.serverTime(msg, coder);
				break;
				
			// Types without a case here, such as INIT, are dropped with no warning.
			default:
				break;
		}
	}
}
