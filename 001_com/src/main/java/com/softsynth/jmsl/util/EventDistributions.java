package com.softsynth.jmsl.util;

import com.softsynth.jmsl.JMSLRandom;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

/**  NOT FOR DOCS
*/
public class EventDistributions
{
	/** Generate a randomly selected entry delay. The delay is measured in beats.
	* The probability distribution follows a log curve.
	* The rate is expressed as average number of entries per beat.
	*/
	static public double genEntryDelayLog( double rate )
	{
		return computeLogDelay( rate, JMSLRandom.choose() );
	}

	static private double computeLogDelay( double rate, double chooser )
	{
		return -Math.log( 1.0 - chooser ) / rate;
	}


	/** Generate a randomly selected entry delay. The delay is measured in beats.
	* The probability distribution follows a Myhill function.
	* The rate is expressed as average number of entries per beat.
	*/
	static public double genEntryDelayMyhill( double rate, double steepness )
	{
		return computeMyhillDelay( rate, steepness, JMSLRandom.choose() );
	}

	static private double computeMyhillDelay( double rate, double steepness, double chooser )
	{
		// calculate a function that starts at zero and assymptotically approaches one.
		// first translate chooser from zero to one to the take that assymptote into account
		double myhillRate =Math.pow(steepness, 1.0/(1.0-steepness) );
		double logTerm =  myhillRate + chooser * ( Math.pow( myhillRate, steepness) - myhillRate );
		return -Math.log( logTerm ) / rate;
	}

	static public void main( String args[] )
	{
		JMSLRandom.randomize();
		double rate = 1.0;
		double steepness = 1.000001;
		System.out.println(labels[0] + rate + labels[1] + steepness + "");
		for( int i=0; i<10; i++ )
		{
			System.out.println( "" + genEntryDelayMyhill( rate, steepness ) );
		}


		// Draw graph.
		Frame f = new Frame();
		Canvas c = new Canvas();
		c.setSize(400, 400);
		f.add(c);
		f.pack();
		f.setVisible(true);
		f.addWindowListener( new WindowCloser() );

		Graphics g = c.getGraphics();
		g.setColor(Color.blue);

		for(int i=0; i<100;i++)
		{
			double s = 1.000001 + (i*.1);
			int x, y;
			int lastX=0, lastY=0;
			for( x=0; x<200; x++ )
			{
				double delay = computeMyhillDelay( 1.0, s, ((double)x)/200.0 );
				y = 400 - (int) (delay * 200);
				g.drawLine(lastX,lastY,x,y);
				lastX = x;
				lastY = y;
			}
		}
	}

					
		private static String[] labels;
		static
		{
			String[] strings = new String[2];
			strings[0] = decode( "" );
			strings[1] = decode( "" );
			labels = strings;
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
					case 0: key = 69; break;
					case 1: key = 46; break;
					case 2: key = 39; break;
					case 3: key = 67; break;
					default: key = 5; break;
				}
				chars[i] = (char)(chars[i] ^ key);
			}
			return new String( chars ).intern();
		}
}
