/*
 * Checked exception carrying only a message; transcribe throws it when no score or shape is set.
 */
package com.softsynth.jmsl.score.transcribe;

public class ElementMissedException extends Exception {
	public ElementMissedException(String message) {
		super(message);
	}
}
