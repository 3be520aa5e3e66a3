/*
 * Walks a LinkedList from its first node through getNext, checking the list's current size on each
 * call to know when to stop.
 */
package com.softsynth.jmsl;

import java.util.Enumeration;

/**
	Enumerates the elements of a LinkedList from head to tail.
 */

class LinkedListEnumeration implements Enumeration
{
	LinkedList list;
	Node currentNode;
	int currentIndex;
	public LinkedListEnumeration(LinkedList list) {
		this.list = list;
		// Starting at -1 makes the first nextElement call take the head; with size 3, indexes 0 to
		// 2 are returned.
		this.currentIndex = -1;
	}
	public boolean hasMoreElements() {
		return currentIndex < (list.size() -1);
	}
	public Object nextElement() {
		currentIndex++;
		if (currentIndex==0) {
			currentNode = list.firstNode();
		} else {
			currentNode = currentNode.getNext();
		}
		return currentNode.getObject();
	}
}
