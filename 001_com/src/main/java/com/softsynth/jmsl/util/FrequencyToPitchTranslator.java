package com.softsynth.jmsl.util;

import com.softsynth.jmsl.DataTranslator;
import com.softsynth.jmsl.MusicJob;

/** Translate frequency to pitch using a tuning table.
*/
public class FrequencyToPitchTranslator implements DataTranslator
{
	TuningET tuning;
	/**
	* data[0] is channel,
	* data[1] is current note,
	**/
	public FrequencyToPitchTranslator()
	{
		tuning = new TuningET();
	}

	public double []translate( MusicJob job, double []data )
	{
		double output[] = new double[ data.length ];
		System.arraycopy( data, 0, output, 0, output.length );	// copy data

		output[ 1 ] = tuning.getPitch(output[ 1 ]);
		
		return output;
	}
	
	public void setTuning( TuningET tuning )
	{
		this.tuning = tuning;
	}
}
