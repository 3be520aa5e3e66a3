package com.misatec.lolc.network.client;

import com.misatec.lolc.network.protocol.LolcNetProtocol;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.protocol.NetProtocol;
import com.misatec.lolc.network.util.MessageQueue;
import com.misatec.lolc.util.LolcLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * A live coder's connection to the server. Once started, it sends the out queue, while a
 * ServerEventReader fills the in queue that is handed to the protocol.
 */
public class ClientCoder extends ClientNetwork {
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;
	private MessageQueue inQueue = new MessageQueue();
	private NetProtocol protocol = new LolcNetProtocol();
	private ServerEventReader reader;
	private Thread dispatcher;
	private volatile boolean isConnected;
	private volatile boolean isRunning;

	/**
	 * Connects to the server; a failure is reported and leaves the coder unconnected.
	 */
	public ClientCoder(String host, int port) {
		try {
			socket = new Socket(host, port);
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			isConnected = true;
		} catch (IOException e) {
			LolcLog.err("Cannot connect to the server " + host + ": " + e.getMessage());
		}
	}

	@Override
	public void run() {
		isRunning = true;
		reader = new ServerEventReader(this, inQueue);
		reader.start();
		dispatcher = new Thread() {
			@Override
			public void run() {
				try {
					while (isConnected) {
						protocol.processServerInput(inQueue.pop(), ClientCoder.this);
					}
				} catch (InterruptedException e) {
				}
			}
		};
		dispatcher.start();
		try {
			while (isConnected) {
				out.writeObject(outQueue.pop());
				out.reset();
				out.flush();
			}
		} catch (Exception e) {
			if (isConnected) {
				LolcLog.err("Cannot send to the server: " + e.getMessage());
			}
		}
		isRunning = false;
	}

	/**
	 * The next message from the server, or null when the connection is gone.
	 */
	public MessageData readData() throws IOException, ClassNotFoundException {
		if (in == null) {
			in = new ObjectInputStream(socket.getInputStream());
		}
		return (MessageData) in.readObject();
	}

	public boolean isConnected() {
		return isConnected;
	}

	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void shutdown() {
		isConnected = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			LolcLog.javaErr(e);
		}
		interrupt();
		if (reader != null) {
			reader.shutdown();
			dispatcher.interrupt();
		}
	}
}
