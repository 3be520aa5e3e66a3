package com.misatec.lolc.network.protocol;

import com.misatec.lolc.network.client.ClientNetwork;
import com.misatec.lolc.network.server.ClientMessageHandler;

/**
 * Handles the messages that reach the server from a client, and a client from the server.
 */
public interface NetProtocol {
	public void processClientInput(MessageData msg, ClientMessageHandler handler);

	public void processServerInput(MessageData msg, ClientNetwork coder);
}
