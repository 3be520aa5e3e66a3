/*
 * Turns a job's array of data into another array of doubles.
 */
package com.softsynth.jmsl;

public interface DataTranslator {
	double[] translate(MusicJob job, double[] data);
}
