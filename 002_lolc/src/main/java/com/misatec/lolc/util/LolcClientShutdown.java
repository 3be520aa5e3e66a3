/*
 * Shutdown thread for a client. It stops the sound engine when the engine is running or still
 * booting. Then, if a client coder is running, it queues a QUIT message carrying the local user
 * name and pauses one second so that the message can be sent.
 */
package com.misatec.lolc.util;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.gui.client.ClientNetworkPanel;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.sound.jsyn.JSyn;

public class LolcClientShutdown extends Thread {
	
	public LolcClientShutdown(){}
	
	public void run(){		
		
		if (SoundEngine.getSoundEngine().isRunning() || SoundEngine.getSoundEngine().isBooting() || JSyn.getSoundEngine().isBooting()){
			SoundEngine.getSoundEngine().quitServer();
		}
		
		if (ClientNetworkPanel.getNetPanel().getClientCoder() != null && ClientNetworkPanel.getNetPanel().getClientCoder().isRunning()){
			ClientNetworkPanel.getNetPanel().getClientCoder().getOutQueue().push(new MessageData(MessageData.MsgType.QUIT, LocalEnvironment.getLocalEnv().getUserName()));
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				LolcLog.javaErr(e);
			} 
		}
	}
}
