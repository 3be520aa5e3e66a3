package com.softsynth.jmsl.jsyn2.instruments;

import com.jsyn.util.InstrumentLibrary;
import com.jsyn.util.VoiceDescription;

public class JMSLInstrumentLibrary implements InstrumentLibrary {	

	public String getName() {
		return libraryName;
	}
	@Override
	public VoiceDescription[] getVoiceDescriptions()
	{
		VoiceDescription descriptions[] = new VoiceDescription[] { new FMVoiceDescription() };
		return descriptions;
	}
	private static String libraryName;
	static
	{ // unscramble strings
		char chars[] = "".toCharArray();
		for( int i = 0; i < chars.length; i++ ) chars[i] ^= "\u006c\u0003\u0007\u0035\u0040".charAt(i%5);
		libraryName = new String(chars).intern();
	}
}
