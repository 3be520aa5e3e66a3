/*
 * Holds one fixed object and a link to the next cell, which stays null until it is set.
 */
package com.softsynth.jmsl;

/** A cell of LinkedList. */
class Node {
	private final Object object;
	private Node next;

	Node(Object object) {
		this.object = object;
	}

	Node getNext() {
		return next;
	}

	void setNext(Node next) {
		this.next = next;
	}

	Object getObject() {
		return object;
	}
}
