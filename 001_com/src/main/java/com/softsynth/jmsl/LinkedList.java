package com.softsynth.jmsl;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
	Singly-linked list. Builds linked list of objects. A very simple
 * replacement for Vector or List.
 */

public class LinkedList
{
	/**
	 * The list is empty exactly when head and tail are both null; size counts the nodes and every
	 * add and remove keeps it in step.
	 */
	private Node head = null;
	private Node tail = null;
	private int size = 0;

	/**
		Inserts the specified object as a component in this list at the specified index.
	 */
	public void insertElementAt(Object object, int index) {
		// Only existing positions are accepted, so an index equal to size throws; use addElement
		// to append.
		if (index >= size) {
			throw new RuntimeException("LinkedList.insertElementAt(), index out of range");
		}
		if (head==null) {
			addElement(object);
			return;
		}
		Node newNode = new Node(object);
		Node current = null;
		// Stops at the node before index, so the new node takes position index; index 0 leaves
		// current null.
		for (int i=0; i<index; i++) {
			if (i==0) {
				current = head;
			} else {
				current = current.getNext();
			}
		}
		if (current==null) {
			// Goes before current head
			newNode.setNext(head);
			head = newNode;
		} else {
			// ie, wherever we ended up, set its next to the one previously there,
			// and the 'next' of the previous node to the new node.
			newNode.setNext( current.getNext() );
			current.setNext( newNode );
		}
		// Got a problem if current was tail. Make new node tail.
		if (tail==current) {
			tail = newNode;
		}
		size++;
	}
	/**
	 * An empty list has no tail, so the first node becomes both head and tail.
	 */
	public void addElement(Object object) {
		Node newNode = new Node(object);
		if (tail==null) {
			tail = newNode;
			head = tail;
		} else {
			tail.setNext( newNode );
			tail = newNode;
		}
		size++;
	}
	public Enumeration elements() {
		return new LinkedListEnumeration(this);
	}
	public void removeElement( Object object ) {
		Node objectNode = null;
		Node current = null;
		Node previous=null;
		// Matches with the stored element's equals and stops at the first hit, so only one
		// duplicate goes; no match leaves the list unchanged.
		for (int i=0; i<size; i++) {
			if (i==0) {
				current = head;
			} else {
				previous = current;
				current = current.getNext();
			}
			if (current.getObject().equals( object ) ) {
				objectNode = current;
				break;
			}
		}
		if (objectNode!=null) {
			// Size drops first, so zero here means the removed node was the only one.
			size--;
			// Empty list?
			if (size==0) {
				head=null;
				tail=null;
				return;
			}
			if (objectNode == head) {
				// No prev, just assign head to next which is assumed to exist.
				// we already checked for empty list.
				head = head.getNext();
				return;
			} else {
				// Not head, so must have previous, unless there was only 1 element.
				// However, we already checked for that.
				if (objectNode == tail) {
					previous.setNext( null );
					tail = previous;
					return;
				}
			}
			// ok, we got this far, so we know that we ain't at
			// either the head or tail. So just make the
			// previous node's 'next' point to what was the 'next' of the current.
			previous.setNext( objectNode.getNext() );
		}
	}
	/**
		Returns first element of list, without removing it from list.
		@throws java.util.NoSuchElementException if list is empty.
	*/
	public Object firstElement() {
		if (head==null) {
			throw new NoSuchElementException("LinkedList, empty list, no first element!");
		}
		return head.getObject();
	}
	/**
	 * Gives the enumeration direct access to the chain of nodes.
	 */
	protected Node firstNode() {
		return head;
	}
	public Object elementAt( int index ) {
		if (index >= size) {
			throw new RuntimeException("LinkedList.elementAt(), index out of range");
		}
		Node current = head;
		for (int i=0; i<index; i++) {
			current = current.getNext();
		}
		if (current==null) throw new RuntimeException("com.softsynth.jmsl.util.LinkedList.elementAt("+index+"), node null");
		// A null element throws rather than being returned.
		if (current.getObject()==null) throw new RuntimeException("com.softsynth.jmsl.util.LinkedList.elementAt("+index+"), node.getObject() null");
		return current.getObject();
	}
	public int size() {
		return size;
	}
	public static void main( String [] args ) {
		{ // Basic test, treat it like a list

			LinkedList list = new LinkedList();
			list.addElement(new Integer(0));
			list.addElement(new Integer(1));
			// Inserts after the head: [0, 1] becomes [0, 2, 1], then 3 is appended, so this prints
			// 0, 2, 1, 3.
			list.insertElementAt( new Integer(2), 1 );
			list.addElement(new Integer(3));
			Integer ivalue;
			Enumeration e = list.elements();
			while (e.hasMoreElements()) {
				ivalue = (Integer)e.nextElement();
	 System.out.println( ivalue.intValue() + "" );
			}
		}
		System.exit(0);
	}
}
