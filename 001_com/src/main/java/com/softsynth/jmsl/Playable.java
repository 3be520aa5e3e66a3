/*
 * Plays a Composable at a given time and returns a time as a double.
 */
package com.softsynth.jmsl;

public interface Playable {
	double play(double time, Composable playee);
}
