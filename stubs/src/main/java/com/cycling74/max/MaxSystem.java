/* Stand-in for the Max host's MaxSystem (no registry serves it): this program never runs inside Max. */
package com.cycling74.max;

public class MaxSystem {
	public static int[] getMaxVersionInts() {
		return new int[] { 0, 0, 0 };
	}

	public static boolean isRuntime() {
		return false;
	}

	public static boolean doGetIsRuntime() {
		return false;
	}
}
