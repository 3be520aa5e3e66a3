/*
 * Loads one AIFF or WAV sample file into memory and plays it on a pool of 16 MonophonicPlayer
 * voices. The constructor reads the file and builds the voice allocator. noteOn then takes a voice
 * at a given synth time, routes it to an output and starts the sample.
 */
package com.misatec.lolc.sound.jsyn;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleAIFF;
import com.softsynth.jsyn.SynthSampleWAV;
import com.softsynth.jsyn.util.VoiceAllocator;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/*******************************************************
 * Buffered音をjSynを使って発音するクラス.
 *******************************************************/
public class BufferedPlayerJS {

	SynthSample mySamp = null;

	InputStream is;

	private VoiceAllocator allocator;

	/**
	*  指定されたサンプルファイルより生成.
	*/
	public BufferedPlayerJS(String soundPath) throws SynthException {
		// Uses the shared JSyn context.
		this(Synth.getSharedContext(), soundPath);
	}

	public BufferedPlayerJS(SynthContext synthContext, String soundPath)
		throws SynthException {

		super();

		try {
			is = new BufferedInputStream(new FileInputStream(soundPath));
			// The type is chosen from the file name's suffix; for any other type mySamp stays null
			// and only a message is printed.
			switch (SynthSample.getFileType(soundPath)) {
				case SynthSample.AIFF :
					mySamp = new SynthSampleAIFF();
					break;
				case SynthSample.WAV :
					mySamp = new SynthSampleWAV();
					break;
				default :
					System.out.println("Unrecognized sample file suffix.");
					break;
			}
			if (mySamp != null) {
				mySamp.load(is);
			} else {
				System.out.println("mySamp was null!");
			}
		} catch (IOException ex) {
			// Read failures are printed and not rethrown, so construction completes with whatever
			// sample state was reached.
			ex.printStackTrace();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		} finally {
			// The sample is loaded into memory, so the file is closed in every case.
			try {
				if (is != null) is.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// Each voice is a separate MonophonicPlayer that the allocator builds on demand.
		allocator = new VoiceAllocator(16) {
			public SynthCircuit makeVoice() throws SynthException {
				return new MonophonicPlayer();
			}
		};
	}

	public void noteOn(int time, double amplitude, double previewOut)
		throws SynthException {
		// When all 16 voices are busy, steal reuses one already sounding, so a seventeenth
		// overlapping note takes over an existing voice.
		MonophonicPlayer circuit =
			(MonophonicPlayer) allocator.steal(time);
		circuit.connectOuts(previewOut);
		circuit.setAmplitude(time, amplitude);

		circuit.noteOn(time, mySamp);
	}

	/**
	 * Does nothing, so off events sent by CustomInstrumentAdapter have no effect on the sound.
	 */
	public void noteOff(int time) throws SynthException {
	}

}
