/*
 * Server-side handlers for client messages, called from LolcNetProtocol.processClientInput. They
 * maintain the LolcVariable table and update the ServerVisualFrame. Each one either replies to the
 * sender through sendEvent on its socket or reaches every client through broadCastEvent. An
 * assignment is checked for a taken name and for sound files under the server folders before it is
 * stored and broadcast. init replays the global environment and every stored variable to a newly
 * joined client.
 */
package com.misatec.lolc.network.protocol;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.server.visualization.FontLibrary;
import com.misatec.lolc.gui.server.visualization.ServerVisualFrame;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.server.ClientMessageHandler;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.InfoMessage;
import com.misatec.lolc.util.LolcLog;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedList;

public class LolcServerAction {

	/** Add variable and stream to the global environment */
	public static void assign(final MessageData msg, final ClientMessageHandler handler) {
		/** If the varName is already taken by someone else, then notify client */
		if (LolcVariable.get(msg.getVarName()) != null) {
			// Rejections go back only to the sender, with the type rewritten so that the client's
			// VAR_EXISTS or SOUND_NOT_EXIST handler reports them.
			msg.setMsgType(MessageData.MsgType.VAR_EXISTS);
			handler.getServer().sendEvent(handler.getCoderSocket(), msg);
			LolcLog.err("Variable already exists. Cannot overwrite existing stream.");
		}
		/* if the referenced soundfiles don't exist */
		else if (!soundsExist(msg)) {
			msg.setMsgType(MessageData.MsgType.SOUND_NOT_EXIST);
			handler.getServer().sendEvent(handler.getCoderSocket(), msg);
			LolcLog.err(" <No such sound file>");
			// Prints a stack trace; assign then returns normally.
			new Exception().printStackTrace();
		}
		/** Update LolcVariable with new event */
		else {
			// The stream is stored before the broadcast, so any later assign of the same name,
			// from any client, gets VAR_EXISTS.
			LolcVariable.put(msg.getVarName(), BufferedStream.newBufferedStream(msg));
			ServerVisualFrame.getVisualFrame().addInfoBar(msg.getUserID() + ": " + msg.getCode(), msg.getUserID(),
					40, FontLibrary.FontType.ASSIGN);
			handler.getServer().broadCastEvent(msg);
			LolcLog.info(InfoMessage.SERVER_BROADCAST);
		}
	}

	public static void sched(final MessageData msg, final ClientMessageHandler handler) {
		handler.getServer().broadCastEvent(msg);
		ServerVisualFrame.getVisualFrame().addInfoBar(msg.getUserID() + ": " + msg.getCode(), msg.getUserID(),
				50, FontLibrary.FontType.SCHED);
	}

	public static void quit(final MessageData msg, final ClientMessageHandler handler) {
		LolcLog.info(InfoMessage.SERVER_SOCKET_CLOSE + msg.getUserID());
		ServerVisualFrame.getVisualFrame().removePerformer(msg.getUserID());
		// The handler is halted before the server drops its socket from the live coders.
		handler.halt();
		handler.getServer().removeLiveCoder(handler.getCoderSocket());
	}

	public static void chat(final MessageData msg, final ClientMessageHandler handler) {
		handler.getServer().broadCastEvent(msg);
		ServerVisualFrame.getVisualFrame().addInfoBar(msg.getUserID() + ": " + msg.getCode(), msg.getUserID(),
				60, FontLibrary.FontType.CHAT);
	}

	public static void removeVar(final MessageData msg, final ClientMessageHandler handler) {
		handler.getServer().broadCastEvent(msg);
	}

	public static void global(final MessageData msg, final ClientMessageHandler handler) {
		handler.getServer().broadCastEvent(msg);
	}

	public static void init(final MessageData msg, final ClientMessageHandler handler) {
		LolcLog.info(InfoMessage.SERVER_NEW_SOCKET + msg.getUserID());
		ServerVisualFrame.getVisualFrame().addPerformer(msg.getUserID(), msg.getUserColor());

		// The server's beat grid, tempo and meter first, as the config panel's Send broadcasts them.
		handler.getServer().sendEvent(handler.getCoderSocket(),
				new MessageData(GlobalEnvironment.getGlobalEnv()));
		// Each stored stream is sent again as an ASSIGN message built from its user, name,
		// pattern, sound paths, parents and op, so the new client can rebuild the table.
		Stream current;
		Enumeration<Stream> e = LolcVariable.getTable().elements();
		while (e.hasMoreElements()) {
			current = e.nextElement();
			handler.getServer().sendEvent(handler.getCoderSocket(),
					new MessageData(null, MessageData.MsgType.ASSIGN,
							current.getUserName(), current.getVarName(),
							current.getPattern(), current.getSoundPaths(),
							current.getParents(), current.getOp()));
		}
	}

	public static void time(final MessageData msg, final ClientMessageHandler handler) {
		// The server's clock in milliseconds replaces the code text, and the message goes back
		// only to the client that asked.
		msg.setCode(String.valueOf(System.currentTimeMillis()));
		handler.getServer().sendEvent(handler.getCoderSocket(), msg);
	}

	/** Returns true if all referenced sounds exist on the server side */
	private static boolean soundsExist(final MessageData msg) {
		// Each path is resolved under SCORE_PATH if NotationUtils marks it as a score file, and
		// under SOUND_PATH otherwise. The first path that lies outside its folder or does not
		// exist gives false. An empty list gives true.
		LinkedList<String> soundPaths = msg.getSoundPaths();
		for (int i = 0; i < soundPaths.size(); i++) {

			if (NotationUtils.isScoreFile(soundPaths.get(i))) { // if score file

				File file = new File(Constants.SCORE_PATH + soundPaths.get(i));
				if (!isInside(Constants.SCORE_PATH, file) || !file.exists()) {
					return false;
				}
			}
			else {
				File file = new File(Constants.SOUND_PATH + soundPaths.get(i));
				if (!isInside(Constants.SOUND_PATH, file) || !file.exists()) {
					return false;
				}
			}
		}
		return true;
	}

	/** Returns true if the file lies below the given base folder */
	private static boolean isInside(final String base, final File file) {
		try {
			// Both paths are made absolute and normalized before they are compared, so ".." is
			// resolved. For example, a base of sounds/ with the name ../a.wav gives
			// sounds/../a.wav, which becomes a.wav beside sounds/ and fails startsWith. A target
			// equal to the base itself also gives false, as does a path the platform cannot parse.
			Path basePath = new File(base).toPath().toAbsolutePath().normalize();
			Path target = file.toPath().toAbsolutePath().normalize();
			return target.startsWith(basePath) && !target.equals(basePath);
		}
		catch (InvalidPathException e) {
			return false;
		}
	}
}
