package com.misatec.lolc.network.server;

import com.misatec.lolc.network.protocol.LolcNetProtocol;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.protocol.NetProtocol;
import com.misatec.lolc.util.LolcLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Reads the messages of one live coder and hands each to the protocol; writes what the server
 * sends that coder.
 */
public class ClientMessageHandler extends Thread {
	private ServerNetwork server;
	private Socket coderSocket;
	private ObjectOutputStream out;
	private NetProtocol protocol = new LolcNetProtocol();
	private volatile boolean isRunning = true;

	public ClientMessageHandler(ServerNetwork server, Socket coderSocket) throws IOException {
		this.server = server;
		this.coderSocket = coderSocket;
		out = new ObjectOutputStream(coderSocket.getOutputStream());
		out.flush();
	}

	@Override
	public void run() {
		try {
			ObjectInputStream in = new ObjectInputStream(coderSocket.getInputStream());
			while (isRunning) {
				protocol.processClientInput((MessageData) in.readObject(), this);
			}
		} catch (Exception e) {
			if (isRunning) {
				LolcLog.err("Connection to a live coder is gone");
			}
		}
	}

	/**
	 * Writes the message; the stream is reset after each, so an object sent again carries its new
	 * state.
	 */
	public synchronized void send(MessageData msg) {
		try {
			out.writeObject(msg);
			out.reset();
			out.flush();
		} catch (IOException e) {
			LolcLog.err("Cannot send to a live coder: " + e.getMessage());
		}
	}

	public ServerNetwork getServer() {
		return server;
	}

	public Socket getCoderSocket() {
		return coderSocket;
	}

	public void halt() {
		isRunning = false;
		try {
			coderSocket.close();
		} catch (IOException e) {
			LolcLog.javaErr(e);
		}
	}
}
