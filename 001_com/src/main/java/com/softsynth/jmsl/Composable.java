/*
 * Anything with a name; MusicJob and Measure both implement it.
 */
package com.softsynth.jmsl;

public interface Composable {
	String getName();
}
