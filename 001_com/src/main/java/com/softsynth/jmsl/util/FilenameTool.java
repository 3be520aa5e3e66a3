/*
 * Static helpers for file names: extension tests and stripping, splitting a path on a separator,
 * and padded integer formatting. The separator is read once at class load from a system property
 * whose key passes through decodeChars and then decodeString, and both path-splitting methods rely
 * on it.
 */
package com.softsynth.jmsl.util;

import java.util.StringTokenizer;

public class FilenameTool
{
	public static String fileSeparator;
	private static String[] testStrings = { decodeString( decodeChars( "" ) ), decodeString( decodeChars( "" ) ) };
	
	static {
		fileSeparator = System.getProperties().getProperty( decodeString( decodeChars( "" ) ) );
	}


	/**
	 * Compares case-insensitively; a null name yields false, but the extension must be non-null.
	 */
	public static boolean hasExtension( String name, String soundFileExt)
	{
		if (name == null) return false;
		String lc = name.toLowerCase();
		return lc.endsWith( ""+soundFileExt.toLowerCase());
	}
	public static String appendIfNeeded( String name, String ext )
	{


		if (!hasExtension( name, ext))
			name += ""+ext;
		return name;
	}
	
	/**
	 * Strips the last four characters only when the marker's last occurrence starts exactly four
	 * from the end; names of four or fewer characters are returned unchanged.
	 */
	public static String sansExtension( String name )
	{
		if (name.length() <= 4) 
			return name;

		if (name.lastIndexOf( "") == (name.length()-4)) {
			name = name.substring( 0, name.length()-4 );
		}

		return name;
	}

	
	public static String getFileNoPath(	String path )
	{
		// Empty tokens between adjacent or trailing separators are skipped, so the last non-empty
		// segment is returned; an empty path gives an empty string.
		StringTokenizer st = new StringTokenizer( path, fileSeparator );
		String filename = "";
		while (st.hasMoreTokens())
		{	filename = st.nextToken();
		}
		return filename;
	}

	public static String getPathWithoutFilename(	String path )
	{
		int index = path.lastIndexOf( fileSeparator );
		if (index == -1) return "";
		return path.substring( 0, index );
	}

	public static String intToString( int n, int width, String pad )
	{
		String s = "";
		int i, stringLen=0;
		
		// Builds digits by prepending n%10 on each pass, so 42 gives "42" with stringLen 2; with
		// pad "0" and width 5 the next loop prepends three pads, giving "00042". Widths below the
		// digit count never truncate.
		for( i=n, stringLen=0; i != 0; i /= 10 )
		{
			s = (i%10) + s;
			stringLen++;
		}
		
		for( int j=stringLen; j<width; j++ ) 
		
		{				// pad to width
			// For n of 0 the first loop produced no digits, so the first padding step inserts a
			// single 0 instead of the pad.
			if ((j==0) && (s.length()==0))	// add one 0 if we're dealing with 0
			{
				s = "0" + s;
				continue;
			}
			s = pad + s;
		}
		return s;
	}

	public static String intToString( int n, int width )
	{
		return intToString( n, width, "" );
	}

	public static void main( String args[] )
	{
		String test = testStrings[0];
		String test2 = testStrings[1];
		System.out.println( appendIfNeeded( test2, test ));
	}


		/** First decoding step: single characters are flipped separately. */
		private static char[] decodeChars( String string )
		{
			char[] chars = string.toCharArray();
			if( chars.length == 1 )
				chars[0] ^= 0x24;
			return chars;
		}

		/** Second decoding step: XOR with a repeating key. */
		private static String decodeString( char[] chars )
		{
			for( int i = 0; i < chars.length; i++ )
			{
				int key;
				switch( i % 5 )
				{
					case 0: key = 28; break;
					case 1: key = 111; break;
					case 2: key = 15; break;
					case 3: key = 60; break;
					default: key = 36; break;
				}
				chars[i] = (char)(chars[i] ^ key);
			}

			return new String( chars ).intern();
		}
}
