package com.misatec.lolc.network.client;

import com.misatec.lolc.network.server.ServerNetwork;
import com.misatec.lolc.network.util.MessageQueue;

/**
 * A client's link to the server: what it queues for the server is sent on its own thread.
 */
public abstract class ClientNetwork extends Thread {
	protected MessageQueue outQueue = new MessageQueue();

	public static int getDefaultPortNum() {
		return ServerNetwork.getDefaultPortNum();
	}

	public MessageQueue getOutQueue() {
		return outQueue;
	}

	public abstract void shutdown();
}
