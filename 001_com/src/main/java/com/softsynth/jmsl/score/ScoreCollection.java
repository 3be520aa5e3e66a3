/*
 * Stores measures as Composable in a Vector. getMeasure casts each one back to Measure, so
 * anything else added through add makes getMeasure throw ClassCastException at that index.
 */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Composable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** The measures of a score in order. */
public class ScoreCollection implements Serializable {
	private final Vector<Composable> measures = new Vector<Composable>();

	public int size() {
		return measures.size();
	}

	public Measure getMeasure(int i) {
		return (Measure) measures.get(i);
	}

	public void add(Composable measure) {
		measures.add(measure);
	}

	public void insertMeasure(Measure measure, int index) {
		measures.insertElementAt(measure, index);
	}

	/** Later measures move down one place. */
	public void deleteMeasure(Measure measure) {
		// Removes the first entry that is this same object, since Measure has no equals of its
		// own; a measure that is not in the list leaves it unchanged.
		measures.remove(measure);
	}

	public Enumeration<Composable> elements() {
		return measures.elements();
	}
}
