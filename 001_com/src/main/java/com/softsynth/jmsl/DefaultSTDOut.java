/*
 * Text output that writes to System.out, with and without a newline.
 */
package com.softsynth.jmsl;

public class DefaultSTDOut implements STDOutFunction {
	public void print(String s) {
		System.out.print(s);
	}

	public void println(String s) {
		System.out.println(s);
	}
}
