/*
 * Checked exception carrying only a message, declared by Transcriber.transcribe.
 */
package com.softsynth.jmsl.score.transcribe;

public class SearchPathListExpansionException extends Exception {
	public SearchPathListExpansionException(String message) {
		super(message);
	}
}
