package com.softsynth.jmsl.util;

import java.io.Serializable;

/** A time signature such as 3/4. */
public class TimeSignature implements Serializable {
	private final int numerator;
	private final int denominator;

	public TimeSignature(int numerator, int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public int getNumerator() {
		return numerator;
	}

	public int getDenominator() {
		return denominator;
	}

	/** Length of a measure in quarter-note beats. */
	public double getTotalTime() {
		return numerator * 4.0 / denominator;
	}
}
