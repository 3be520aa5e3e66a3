/*
 * Shutdown thread for the server side, which does nothing unless the server is running.
 */
package com.misatec.lolc.util;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.server.ServerNetwork;

public class LolcServerShutdown extends Thread {
	
	private ServerNetwork server;
		
	public LolcServerShutdown(ServerNetwork server){
		this.server = server;
	}
	
	public void run(){
		if (server.isRunning()){
			server.broadCastEvent(new MessageData("Server shutdown. Connection to server is closing and variables will be deleted", LocalEnvironment.getLocalEnv().getUserName()));
			// The local table is emptied before DELETE_ALL tells clients to drop their copies, and
			// QUIT is sent last.
			LolcVariable.getTable().clear();
			server.broadCastEvent(new MessageData(MessageData.MsgType.DELETE_ALL));
			server.broadCastEvent(new MessageData(MessageData.MsgType.QUIT));
			try {
				// The pause lets the broadcasts go out before shutdown. Closing the log clears its
				// singleton, so a later getLog opens a new file.
				sleep(1000);
			} catch (InterruptedException e) {
				LolcLog.javaErr(e);
			} 
			server.shutdown();
			LolcLog.getLog().close();
			
		}
	}
}
