/*
 * Stands in for a second performer. It opens a socket to the server and writes MessageData objects
 * with send, while a daemon thread reads every incoming object into a queue that await drains by
 * type.
 */
package com.misatec.lolc.network;

import com.misatec.lolc.network.protocol.MessageData;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A performer on the wire: it writes and reads MessageData objects on a socket to the server.
 */
public class Peer {
	private final Socket socket;
	private final ObjectOutputStream out;
	private final LinkedBlockingQueue<MessageData> received = new LinkedBlockingQueue<MessageData>();

	public Peer(int port) throws Exception {
		socket = new Socket("localhost", port);
		// The output stream is created and flushed first because the ObjectInputStream constructor
		// blocks until it reads the other side's stream header. Creating the input first on both
		// ends would hang.
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
		final ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
		Thread reader = new Thread() {
			public void run() {
				try {
					while (true) {
						// Reads until a read fails, such as when the socket closes; the exception
						// ends the thread quietly.
						received.add((MessageData) in.readObject());
					}
				} catch (Exception e) {
				}
			}
		};
		// The thread is a daemon so a blocked reader does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	public void send(MessageData msg) throws Exception {
		out.writeObject(msg);
		// reset forgets the objects already written, so a resent or changed object is written in
		// full instead of as a back-reference.
		out.reset();
		out.flush();
	}

	/** The next message of the type, skipping others; null after 5 s. */
	public MessageData await(MessageData.MsgType type) throws Exception {
		return await(type, 5000);
	}

	public MessageData await(MessageData.MsgType type, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Messages of other types taken here are dropped, not put back, so a later await
			// cannot see them.
			MessageData msg = received.poll(100, TimeUnit.MILLISECONDS);
			if (msg != null && msg.getMsgType() == type) {
				return msg;
			}
		}
		return null;
	}

	public void close() throws Exception {
		socket.close();
	}
}
