/*
 * Builds the linePlay SynthDef, sends it to a server and returns it with its controls. A Phasor
 * sweeps frames from start to end at the buffer's rate scale times rate, and BufRd reads them.
 * Pan2 places the result with a Line as level, and Out writes it to the out bus.
 */
package com.misatec.lolc.sound.sc;

import de.sciss.jcollider.Control;
import de.sciss.jcollider.GraphElem;
import de.sciss.jcollider.Server;
import de.sciss.jcollider.SynthDef;
import de.sciss.jcollider.UGen;

import java.io.IOException;

public class BufferedPlayerSC {
	public BufferedPlayerSC(){
		
	}
	
	public static SynthDefCtrlSC linePlay( Server server, int bufNum, int numChnl )
			throws IOException
	{
		SynthDefCtrlSC synthCtrl = new SynthDefCtrlSC();
		
		// Defaults in order are out 0, the given bufNum, rate 1, start 0, end 0, amp 1, pan 0 and
		// dur 1. Senders set end to the sound's frame count for each event.
		synthCtrl.setControl( 
			Control.kr( 
				new String[]{ "out", "bufNum", "rate", "start", "end", "amp", "pan", "dur" },
				new float[] { 0f, bufNum, 1f, 0f, 0f, 1f, 0f, 1f } 
		));
		
		// Ramps from amp down to 0 over dur, so each note fades over its own length.
		GraphElem linen 	= 
			UGen.kr( "Line", 
					synthCtrl.getChannel( "amp" ), UGen.ir( 0f ), synthCtrl.getChannel( "dur" ), UGen.ir( 2f ));
		GraphElem brs 		=
			UGen.kr( "BufRateScale", synthCtrl.getChannel( "bufNum" ));
		GraphElem phasor 	=
			UGen.ar( "Phasor", 
					UGen.ir(0f), 
					UGen.kr( "MulAdd", brs, synthCtrl.getChannel( "rate" )), 
					synthCtrl.getChannel( "start" ), 
					synthCtrl.getChannel( "end" ));
		GraphElem bufRd 	=
			UGen.ar( "BufRd", numChnl, synthCtrl.getChannel( "bufNum" ), phasor );
		GraphElem pan2 		=
			UGen.ar( "Pan2", bufRd, synthCtrl.getChannel( "pan" ), linen );
		
		
		synthCtrl.setSynthDef( new SynthDef( "linePlay", UGen.ar( "Out", synthCtrl.getChannel( "out" ), pan2 )));
		synthCtrl.getSynthDef().send( server );
		
		return synthCtrl;
	}
}
