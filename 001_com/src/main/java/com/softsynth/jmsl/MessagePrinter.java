package com.softsynth.jmsl;

import java.io.Serializable;

/**
	A Playable that prints a message when it is called.
	For debugging.
 */

public class MessagePrinter implements Playable, Serializable
{
	private String myMsg;
	public MessagePrinter(String myMsg) {
		this.myMsg = myMsg;
	}
	/**
	 * Returns the given time unchanged; the time prints with three decimals.
	 */
	public double play(double time, Composable playee) {
		JMSL.out.println(playee.getName() + " at " + JMSL.doubleToString(time, 3) + " : " + myMsg);
		return time;
	}
}
