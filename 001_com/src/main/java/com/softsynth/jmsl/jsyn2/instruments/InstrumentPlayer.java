package com.softsynth.jmsl.jsyn2.instruments;

import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.LineOut;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;
import com.softsynth.jmsl.jsyn2.JSynSimpleUnitVoiceInstrument;

/**
 * InstrumentPlayer Class to play shape using JMSLInstrumentLibrary instrument voices.
 * 
 * 
 */
class InstrumentPlayer {
	private String instrumentName;
	private int voiceCount;
	private MusicShape shape;
	private static String openMessage;
	static { // unscramble strings
		char chars[] = "".toCharArray();
		for( int i = 0; i < chars.length; i++ ) chars[i] ^= "\u0003\u0031\u000b\u004d\u0058".charAt(i%5);
		openMessage = new String(chars).intern();
	}
	/**
	 * Constructs an InstrumentPlayer
	 * 
	 * @param instrumentName
	 *            The name of the instrument voice to play.
	 * @param voiceCount
	 *            The Number of voices
	 */
	public InstrumentPlayer(String instrumentName, int voiceCount) {
		this.instrumentName = instrumentName;
		this.voiceCount = voiceCount;
		
		JSynMusicDevice mdev = JSynMusicDevice.instance();
		System.out.println( openMessage );
		mdev.open();
		LineOut lineOut = new LineOut();
		mdev.add(lineOut);
		lineOut.start();
		
		JSynSimpleUnitVoiceInstrument voice = new JSynSimpleUnitVoiceInstrument(instrumentName, 8, voiceCount);
		
		((UnitOutputPort)voice.getOutput()).connect(lineOut.input);
		((UnitOutputPort)voice.getOutput()).connect(0, lineOut.input, 1);
		
		// create shape and instrument
		JMSLRandom.randomize();
		shape = new MusicShape(4);
		shape.useStandardDimensionNameSpace();
		shape.prefab();
		shape.setInstrument(voice);
		shape.setRepeats(100000);
	}
	/**
	 * Starts playing using an instrument voice.
	 */
	public void startPlaying() {
		shape.launch(JMSL.now());
	}
	/**
	 * Stops playing using an instrument voice.
	 */
	public void stopPlaying() {
		shape.finishAll();
	}
}
