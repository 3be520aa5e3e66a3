/*
 * Shared random source; randomize replaces it with a newly seeded generator.
 */
package com.softsynth.jmsl;

import java.util.Random;

public class JMSLRandom {
	private static Random random = new Random();

	/** A number in [0, 1). */
	public static double choose() {
		return random.nextDouble();
	}

	public static void randomize() {
		random = new Random();
	}
}
