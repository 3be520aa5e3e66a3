/*
 * Text output with print and println; DefaultSTDOut writes it to System.out.
 */
package com.softsynth.jmsl;

public interface STDOutFunction {
	void print(String s);

	void println(String s);
}
