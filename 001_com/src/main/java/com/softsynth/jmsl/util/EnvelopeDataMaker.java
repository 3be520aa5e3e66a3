package com.softsynth.jmsl.util;

/**
* Create an array of even segment lengths along with interpolated points to generate an even break point envelope.
* First element is time followed by a value. Next element is time, followed by value, etc.
* The time for the first value is always 0.001.
*<pre>
*EnvelopeDataMaker env = new EnvelopeDataMaker( 1.0, 3, new ExponentialInterpolator(0.0, 0.0, 1.0, 1.0) );
*	double[] envelopeData = env.getData();
*</pre>
*/
public class EnvelopeDataMaker
{
	double[] data;

	public EnvelopeDataMaker( double endTime, int numSegments, Interpolator interpolator )
	{
		this( endTime, numSegments, interpolator, true );
	}

	/**
	* @param endTime time to end the evelope
	* @param numSegments number of equally spaced breakpoints
	* @param interpolator
	* @param zeroLast true if you want the data set for use in an envelope generator, where end value is zero
	*/
	public EnvelopeDataMaker( double endTime, int numSegments, Interpolator interpolator, boolean zeroLast )
	{
		double delta = endTime / (double) numSegments;
		data = new double[ 2*numSegments ];  /* 2 coordinates per point */
		for( int i=0; i<numSegments; i++ )
		{
			data[i*2] = delta;
			data[(i*2)+1] = interpolator.interp( delta * i );
		}
		// make sure first time is not zero
		data[0] = .001;

		if( zeroLast )
			data[(numSegments*2)-1] = 0;	// make last value zero
	}

	/** Get the table of data you compute in the constructor.
	*/
	public double []getData()
	{
		return data;
	}

	/**
	* Return the array as an easy to read listing in ascii.
	*/
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for( int i=0; i<data.length/2; i++ )
		{
			sb.append( "" +  i + separators[0] + data[i*2] + separators[1] + data[(i*2)+1] + "\n" );
		}
		return sb.toString();
	}
	
	private static String[] separators;
	static
	{
		String[] strings = new String[2];
		strings[0] = decode( "" );
		strings[1] = decode( "" );
		separators = strings;
	}

	/** XOR-decode an embedded string. */
	private static String decode( String encoded )
	{
		char[] chars = encoded.toCharArray();
		for( int i=0; i<chars.length; i++ )
		{
			int key;
			switch( i % 5 )
			{
				case 0: key = 109; break;
				case 1: key = 88; break;
				case 2: key = 69; break;
				case 3: key = 114; break;
				default: key = 30; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String( chars ).intern();
	}
}
