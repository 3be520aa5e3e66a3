/*
 * Schedules a pattern of buffered sounds on the SuperCollider server as timestamped OSC bundles,
 * with one new linePlay synth per event. The server and the linePlay control come from the
 * SuperCollider engine, either in a constructor or on the first send. sendEvent repeats the
 * pattern numLoop times and turns each event's running offset into a trigger time from the global
 * beat clock. It then sends a bundle that creates the synth and sets its buffer, length, level,
 * rate, end frame and output bus.
 */
package com.misatec.lolc.sound.sc;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.sound.BufferedSound;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.sound.SoundEngine;

import de.sciss.jcollider.Server;
import de.sciss.jcollider.Synth;
import de.sciss.net.OSCBundle;
import de.sciss.net.OSCMessage;

import java.io.IOException;
import java.util.LinkedList;

public class BufferedStreamSC extends BufferedStream
{
	/**
	 * Rebuilt for every event in sendBundledLinePlay, so only the last bundle sent stays here.
	 */
	protected OSCBundle bundle;
	protected Server server;
	public SynthDefCtrlSC synthDefCtrl;

	public BufferedStreamSC( LinkedList<BufferedSound> sound, Pattern pattern, String name ){
		this( sound, pattern, name, null, null );
	}

	public BufferedStreamSC( 
		LinkedList<BufferedSound> sound, 
		Pattern pattern, 
		String name,
		LinkedList<String> parents,
		LolcMethod.Method op )
	{
		super( sound, pattern, name, parents, op );
		
		// With no server yet the server and control stay null here and are fetched on the first
		// send.
		server = ((SuperCollider)SuperCollider.getSoundEngine()).getServer();
		if( server != null ){
			initSynthCtrl();
		}
	}

	public BufferedStreamSC( Stream stream ){
		super( stream );
		
		server = ((SuperCollider)SuperCollider.getSoundEngine()).getServer();
		initSynthCtrl();
	}

	/**
	 * These constructors leave server and synthDefCtrl unset here; a send or kill fetches them.
	 */
	public BufferedStreamSC( LinkedList<BufferedSound> sound ){
		super( sound );
	}
	
	public BufferedStreamSC( MessageData data ){
		super( data );
	}
	
	private void initSynthCtrl(){
		synthDefCtrl = 
			((SuperCollider) SoundEngine.getSoundEngine()).getSynthCtrl( "linePlay" );
	}
	
	@Override
	public void sendEvent( int numLoop, int numBeat, int out, boolean kill ) throws IOException {
		sendBundledLinePlay( numLoop, numBeat, out );
	}
	
	@Override
	public void sendKill() throws IOException {
		if( server == null ){
			server = ((SuperCollider)SuperCollider.getSoundEngine()).getServer();
		}
		// clearSched drops the bundles the server holds for a future time, so events already sent
		// but not yet due never play.
		server.sendMsg( new OSCMessage( "clearSched" ));
	}
	
	private void sendBundledLinePlay(
			int numLoop, int numBeat, int out )
			throws IOException
	{
		if( synthDefCtrl == null ){
			server = ((SuperCollider)SuperCollider.getSoundEngine()).getServer();
			initSynthCtrl();
		}

		Synth synth;
		int index = 0;
		int dur = 0;
		long trigTime;
		// The beat clock's trigger time for numBeat, moved back by the local offset time; every
		// event time below is measured from it.
		long startTrigTime = 
			GlobalEnvironment.getGlobalEnv().getBeatClock().getEventTrigTime( numBeat ) 
			- LocalEnvironment.getLocalEnv().getOffsetTime();

		for( int i = 0; i < pattern.size() * numLoop; i++ ){
			index = i % pattern.size();
			
			// dur becomes the start offset of event i by adding the previous event's length, and
			// at each loop start it adds the pattern's last event. Example: lengths 1, 2, 3 with
			// numLoop 2 give offsets 0, 1, 3, 6, 7, 9. numLoop 0 sends nothing.
			if( i > 0 ){
				if( index > 0 ){
					dur += pattern.getEvent( index - 1 ).getDur();
				} else {
					dur += pattern.getEvent( pattern.size() - 1 ).getDur();
				}
			}
			
			trigTime = GlobalEnvironment.getGlobalEnv().getBeatClock().getNextTrigTime( 
					dur, startTrigTime );
			// basicNew only assigns a node ID; the newMsg packet in the bundle creates the node on
			// the server at the bundle's time.
			synth = Synth.basicNew( synthDefCtrl.getSynthDef().getName(), server );
			bundle = new OSCBundle( trigTime );
			bundle.addPacket( synth.newMsg() );
			bundle.addPacket( 
				synth.setMsg( 
						"bufNum", ((BufferedSoundSC)
								sound.get( pattern.getSoundIndices()[index] )).getBufNum() ));
			bundle.addPacket( 
				synth.setMsg( 
						"dur", (float)((BufferedSoundSC)
								sound.get( pattern.getSoundIndices()[index] )).getDuration() ));
			bundle.addPacket( synth.setMsg( "amp", pattern.getAmp()[index] ));
			// linePlay sets pitch to be rate ( speed ) of the sample
			bundle.addPacket( synth.setMsg( "rate", pattern.getPitch()[index] ));
			bundle.addPacket( 
				synth.setMsg( 
					"end", ((BufferedSoundSC)
							sound.get( pattern.getSoundIndices()[index] )).getNumFrames() ));
			bundle.addPacket( synth.setMsg( "out", out ));
			server.sendBundle( bundle );
		}
	}
}
