/*
 * Resets every variable binding and makes the clients match. First it empties the shared variable
 * table and broadcasts DELETE_ALL. Then it loads bindings from file through LoadVariable and
 * broadcasts one ASSIGN message for each Stream now in the table. The delete goes out before the
 * reload, so each client drops its old bindings before the new assignments arrive.
 */
package com.misatec.lolc.gui.server.action;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.protocol.MessageData.MsgType;
import com.misatec.lolc.network.server.ServerNetwork;
import com.misatec.lolc.util.LoadVariable;
import com.misatec.lolc.util.LolcLog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.AbstractAction;

/** Action that on which event, it will reload all variable binding from the default file
 *  and send it to every client
 *
 */
public class ReloadVarAction extends AbstractAction {

	private static final long serialVersionUID = -830807007887165612L;
	private ServerNetwork server;

	public ReloadVarAction(ServerNetwork server) {
		super("Reload all variables...");
		putValue(MNEMONIC_KEY, KeyEvent.VK_L);
		this.server = server;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The local table is emptied before the broadcast, so the reload below fills an empty
		// table and server and clients start from the same empty state.
		LolcVariable.getTable().clear();
		server.broadCastEvent(new MessageData(MsgType.DELETE_ALL));
		try {
			LoadVariable.loadFromFile();
		} catch (IOException ioe) {
			LolcLog.javaErr(ioe);
		}
		Enumeration<Stream> streams = LolcVariable.getTable().elements();
		while (streams.hasMoreElements()) {
			Stream strm = streams.nextElement();
			// Each stream's name, pattern, sound paths, parents and operator go out as one ASSIGN
			// message, sent under the local user name.
			server.broadCastEvent(new MessageData(null, 
					      MsgType.ASSIGN,
					      LocalEnvironment.getLocalEnv().getUserName(),
					      strm.getVarName(),
					      strm.getPattern(),
					      strm.getSoundPaths(),
					      strm.getParents(),
					      strm.getOp()));
		}
	}

}
