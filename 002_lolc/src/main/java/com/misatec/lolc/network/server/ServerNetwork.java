/*
 * Runs an accept loop on its own thread: each accepted socket gets a ClientMessageHandler, which
 * is added to the list and then started. Messages reach a handler by matching the socket it holds.
 * If the port cannot be opened, isRunning stays false and run returns at once. shutdown clears the
 * flag before closing the server socket, so the accept failure this causes is not logged.
 */
package com.misatec.lolc.network.server;

import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.util.LolcLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts the live coders on the server's port, one ClientMessageHandler each.
 */
public class ServerNetwork extends Thread {
	private static final int DEFAULT_PORT_NUM = 7777;
	private ServerSocket serverSocket;
	/**
	 * Copy-on-write lets the send and remove loops iterate while the accept thread adds handlers,
	 * without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<ClientMessageHandler> liveCoders = new CopyOnWriteArrayList<ClientMessageHandler>();
	private volatile boolean isRunning;

	public ServerNetwork(int port) {
		try {
			serverSocket = new ServerSocket(port);
			isRunning = true;
		} catch (IOException e) {
			LolcLog.err("Cannot open port " + port, e);
		}
	}

	public static int getDefaultPortNum() {
		return DEFAULT_PORT_NUM;
	}

	@Override
	public void run() {
		while (isRunning) {
			try {
				ClientMessageHandler handler = new ClientMessageHandler(this, serverSocket.accept());
				liveCoders.add(handler);
				handler.start();
			} catch (IOException e) {
				if (isRunning) {
					LolcLog.err("Cannot accept a live coder", e);
				}
			}
		}
	}

	public void sendEvent(Socket socket, MessageData msg) {
		for (ClientMessageHandler handler : liveCoders) {
			// Sockets are compared by reference, so only the handler that holds this same Socket
			// object gets the message.
			if (handler.getCoderSocket() == socket) {
				handler.send(msg);
			}
		}
	}

	/**
	 * Sends the message to every live coder, its sender included.
	 */
	public void broadCastEvent(MessageData msg) {
		for (ClientMessageHandler handler : liveCoders) {
			handler.send(msg);
		}
	}

	public void removeLiveCoder(Socket socket) {
		for (ClientMessageHandler handler : liveCoders) {
			if (handler.getCoderSocket() == socket) {
				// Removing inside the for-each is allowed because the loop walks a snapshot of the
				// list.
				liveCoders.remove(handler);
			}
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void shutdown() {
		isRunning = false;
		for (ClientMessageHandler handler : liveCoders) {
			handler.halt();
		}
		liveCoders.clear();
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
			LolcLog.javaErr(e);
		}
	}
}
