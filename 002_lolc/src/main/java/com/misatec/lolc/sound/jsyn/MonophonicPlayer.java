/*
 * Plays one JSyn sample at a time through a single SampleReader_16F1 held inside a SynthCircuit on
 * the shared synth context. connectOuts routes the reader's output either to a stereo pair of
 * ChannelOut units or to one preview channel. noteOn then starts the circuit and queues the whole
 * sample once, and setAmplitude changes the level at a scheduled time.
 */
package com.misatec.lolc.sound.jsyn;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.sound.SoundEngine;
import com.softsynth.jsyn.AudioDevice;
import com.softsynth.jsyn.ChannelOut;
import com.softsynth.jsyn.SampleReader_16F1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthSample;

public class MonophonicPlayer extends SynthCircuit
{	
	public  AudioDevice        dev;
	ChannelOut[] outputs;
	private SampleReader_16F1  player;
	/**
	 * These hold the ChannelOut units made by earlier connectOuts calls, so a later call can stop
	 * them before it reroutes.
	 */
	private ChannelOut outPreview = null;
	private ChannelOut outL = null;
	private ChannelOut outR = null;
	int numOut;
	double outputChannel;

	public MonophonicPlayer()
	{
		super( Synth.getSharedContext() );
		player = new SampleReader_16F1();
		add( player );
	}

	public void connectOuts( double previewOut ){
		int numOut = 
			SoundEngine.getSoundEngine().getMaxOuts( LocalEnvironment.getLocalEnv().getAudioDeviceID() );
		int outChan = (int)previewOut;
		int outChanPreview = LocalEnvironment.getLocalEnv().getPreviewChan();
		int outChanL = LocalEnvironment.getLocalEnv().getOutChan();
		int outChanR = outChan + 1;

		// first stop & disconnect everything before changing modes
		if( outPreview != null ) {
			outPreview.stop();
			player.output.disconnect();
		}
		if( outL != null ) {
			outL.stop();
			player.output.disconnect();
		}
		if( outR != null ) {
			outR.stop();
			player.output.disconnect();
		}

		// The else-if below is the exact opposite of this test, so one of the two branches always
		// runs. Example: with preview channel 2 and four outs, previewOut 2 gives preview mode.
		// previewOut 0 gives the L/R pair on the configured out channel and on channel 1.
		if( numOut < outChanPreview || previewOut != outChanPreview ){
			// standard mode L/R
			outL = new ChannelOut( Synth.getSharedContext(), outChanL );
			outR = new ChannelOut( Synth.getSharedContext(), outChanR );
			outL.start();
			outR.start();
			player.output.connect( outL.input );
			player.output.connect( outR.input );
		}else if( numOut >= outChanPreview && previewOut == outChanPreview ){
			// preview mode
			outPreview = new ChannelOut( Synth.getSharedContext(), outChanPreview );
			outPreview.start();
			player.output.connect( outPreview.input );
		}
	}

	public void noteOn( int time, SynthSample mySamp )
	{
		start( time );
		// Clearing first drops anything still queued, so a new note replaces the old sample
		// instead of following it.
		player.samplePort.clear( time );
		// play single sample
		player.samplePort.queue( time, mySamp, 0, mySamp.getNumFrames(), 16 );
	}

	public void setAmplitude( int time, double amplitude )
	{
		player.amplitude.set( time, amplitude );
	}
}
