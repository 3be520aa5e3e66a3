/*
 * Thread-safe FIFO of messages: push appends and wakes waiters, and pop blocks until an item
 * exists.
 */
package com.misatec.lolc.network.util;

import com.misatec.lolc.network.protocol.MessageData;

import java.util.LinkedList;

public class MessageQueue {
	private LinkedList<MessageData> message;
	
	public MessageQueue() {
		message = new LinkedList<MessageData>();
	}
	
	//enqueue
	public synchronized void push(MessageData in) {
		message.addLast(in);
		notifyAll();
	}
	//dequeue
	public synchronized MessageData pop() throws InterruptedException {
		// Loops because a woken thread may find the queue already emptied by another popper.
		while (message.size() == 0) {
			wait();
		}
		return message.removeFirst();
	}
	
	public synchronized void clear() {
		message.clear();
	}
	
	public synchronized int size() {
		return message.size();
	}
}
