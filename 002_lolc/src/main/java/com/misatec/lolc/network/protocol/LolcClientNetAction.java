/*
 * Client-side handlers, one for each server message type, that LolcNetProtocol.processServerInput
 * calls with the message and the ClientNetwork. Each one applies the message to local state or to
 * the GUI singletons: variables in LocalEnvironment, the global environment, the info and visual
 * windows, or the connection itself.
 */
package com.misatec.lolc.network.protocol;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.gui.client.ClientNetworkPanel;
import com.misatec.lolc.gui.client.InfoWindow;
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.client.ClientNetwork;
import com.misatec.lolc.util.LolcLog;

public class LolcClientNetAction {

	public static void assign(final MessageData msg, final ClientNetwork coder) {
		/** If the varName is already taken by someone else, then set message type to REMOVE_VAR */
		if (LolcVariable.get(msg.getVarName()) != null) {
			// A name that is already held locally is not replaced. The message is turned into
			// REMOVE_VAR and pushed on the out queue. If it reaches the server,
			// LolcServerAction.removeVar broadcasts it, and each client's removeVar then drops
			// that name.
			LolcLog.err(msg.getVarName() + "Variable already locally exists. Cannot overwrite exsing stream");
			msg.setMsgType(MessageData.MsgType.REMOVE_VAR);
			coder.getOutQueue().push(msg);
		}
		else {
			LocalEnvironment.getLocalEnv().updateVariable(msg);
			if (msg.getCode() != null && !msg.getCode().equalsIgnoreCase("")) {
				InfoWindow.getInfoWindow().postAssignMsg(msg.getUserID(), msg.getCode());
			}
		}
	}

	public static void varExists(final MessageData msg, final ClientNetwork coder) {
		LolcLog.err("Variable already exists. Cannot overwrite existing stream.");
	}

	public static void removeVar(final MessageData msg, final ClientNetwork coder) {
		LocalEnvironment.getLocalEnv().removeVariable(msg.getVarName());
	}

	public static void chat(final MessageData msg, final ClientNetwork coder) {
		InfoWindow.getInfoWindow().postChatMsg(msg.getUserID(), msg.getCode());

	}

	public static void global(final MessageData msg, final ClientNetwork coder) {
		GlobalEnvironment.setGlobalEnv(msg.getGlobalEnv());
	}

	public static void soundNotExist(final MessageData msg, final ClientNetwork coder) {
		LolcLog.err(" <No such sound file>");
	}

	public static void quit(final MessageData msg, final ClientNetwork coder) {
		coder.shutdown();
		ClientNetworkPanel.getNetPanel().resetConnection();
	}
	
	public static void deleteAll(final MessageData msg, final ClientNetwork coder){
		LocalEnvironment.getLocalEnv().removeAllVariables();
		VisualWindow.getVisualWindow().update();
	}

	/**
	 * Both play-list panes get the same span, where end = total pattern duration × loop count +
	 * start time. For a duration of 4, 2 loops and a start of 100, the end is 108.
	 */
	public static void sched(final MessageData msg, final ClientNetwork coder){
		/* schedule pattern to Play List pane */
		VisualWindow.getVisualWindow().getDataPane().getPlayListPane().schedPattern(msg.getVarName(), msg.getUserID(), msg.getScheduledTime(), 
				Pattern.getTotalDur(msg.getPattern()) * msg.getLoopTime() + msg.getScheduledTime());
		VisualWindow.getVisualWindow().getpListPane().schedPattern(msg.getVarName(), msg.getScheduledTime(), 
				Pattern.getTotalDur(msg.getPattern())*msg.getLoopTime()+msg.getScheduledTime());
		/* display the eventcode in infobar */
		if (msg.getCode() != null && !msg.getCode().equalsIgnoreCase("")) {
			InfoWindow.getInfoWindow().postSchedMsg(msg.getUserID(), msg.getCode());
		}
	}

	public static void serverTime(final MessageData data, final ClientNetwork coder) {
		// The code field carries the server's System.currentTimeMillis as text, which
		// LolcServerAction.time fills in.
		LocalEnvironment.getLocalEnv().setOffsetTime(data.getCode());
	}
}
