/*
 * One-method contract mapping an input x to an interpolated double.
 */
package com.softsynth.jmsl.util;

public interface Interpolator {
	double interp(double x);
}
