/*
 * A background client thread reads MessageData from a ClientCoder and pushes each message onto a
 * MessageQueue shared with its consumer. A null read, including one left by a Throwable the read
 * threw, is taken as a lost connection and ends the loop through shutdown.
 */
package com.misatec.lolc.network.client;

import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.util.MessageQueue;
import com.misatec.lolc.util.LolcLog;

public class ServerEventReader extends Thread {

	/** Reference to socket on client used to read server messages */
	private ClientCoder clientCoder;
	private volatile boolean isRunning = false;
	private MessageQueue inQueue;


	public ServerEventReader(ClientCoder clientCoder, MessageQueue inQueue) {
		this.clientCoder = clientCoder;
		this.inQueue = inQueue;
	}

	public void run() {
		isRunning = true;

		MessageData message = null;

		while (isRunning) {
			try {
				message = clientCoder.readData();
			}
			catch (Throwable t) {}
			if (message != null && message instanceof MessageData) {
				inQueue.push(message);
			}
			else if (message == null) {
				LolcLog.err("Server connection is gone. Closing server event reader.");
				shutdown();
			}
			// The message is cleared so that a failed read on the next pass shows as null rather
			// than as the previous message.
			message = null;
		}
	}

	public void shutdown() {
		isRunning = false;
		interrupt();
	}

}
