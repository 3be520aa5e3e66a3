package com.softsynth.jmsl.jsyn2.instruments;

import com.jsyn.unitgen.UnitVoice;
import com.jsyn.util.VoiceDescription;
import com.softsynth.jmsl.jsyn2.unitvoices.FMVoice;

class FMVoiceDescription extends VoiceDescription
	{
		private static String tagNames[] =
		{ unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")),				
				unscrambleString(unscrambleChars("")) };
		private static String keywords[] =
		{ unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
		unscrambleString(unscrambleChars("")) };
		public FMVoiceDescription()
		{
			super(tagNames[0], keywords);
		}
		public UnitVoice createUnitVoice()
		{
			return new FMVoice();
		}
		public String[] getTags(int index)
		{
			
			String tnames[] = new String[3];
			switch (index)
			{
			case 1:
				tnames[0] = tagNames[3];
				tnames[1] = tagNames[6];
				tnames[2] = tagNames[5];
				return tnames;
			case 2:
				tnames[0] = tagNames[9];
				tnames[1] = tagNames[6];
				tnames[2] = tagNames[5];
				return tnames;
			case 3:
				tnames[0] = tagNames[1];
				tnames[1] = tagNames[7];
				tnames[2] = tagNames[8];
				return tnames;
			case 0:
				tnames[0] = tagNames[2];
				tnames[1] = tagNames[4];
				tnames[2] = tagNames[5];
				return tnames;
			default:
				return tnames;
			}
		}
		public String getVoiceClassName()
		{
			return FMVoice.class.getName();
		}
		private static String unscrambleString(char chars[])
		{
			for( int i = 0; i < chars.length; i++ ) chars[i] ^= "\u0059\u0025\u0025\u004f\u0009".charAt(i%5);
			return new String(chars).intern();
		}
		private static char[] unscrambleChars(String s)
		{
			char chars[] = s.toCharArray();
			if(chars.length < 2 ) chars[0] ^= 9;
			return chars;
		}
	}
