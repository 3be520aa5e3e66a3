package com.softsynth.jmsl.jsyn2.instruments;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChooserWindowCloseListener extends WindowAdapter
{
	final InstrumentLibraryChooser chooser;
	private static String closingMessage;
	static
	{ // unscramble strings
		char chars[] = "".toCharArray();
		for( int i = 0; i < chars.length; i++ ) chars[i] ^= "\u0002\u003d\u005e\u0034\u002a".charAt(i%5);
		closingMessage = new String(chars).intern();
	}
	ChooserWindowCloseListener( InstrumentLibraryChooser chooser )
	{
		this.chooser = chooser;
	}
	public void windowClosing( WindowEvent e )
	{
		System.out.println( closingMessage );
	}
}
