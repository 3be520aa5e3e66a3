/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/** A sample read from a WAV or AIFF stream; only its frame count is kept. */
public class SynthSample {
	public static final int AIFF = 1;
	public static final int WAV = 2;
	private int numFrames;

	public static int getFileType(String fileName) {
		String name = fileName.toLowerCase();
		if (name.endsWith(".aif") || name.endsWith(".aiff")) {
			return AIFF;
		}
		return name.endsWith(".wav") ? WAV : 0;
	}

	public void load(InputStream stream) throws IOException {
		try {
			numFrames = (int) AudioSystem.getAudioInputStream(new BufferedInputStream(stream)).getFrameLength();
		} catch (UnsupportedAudioFileException e) {
			throw new IOException(e.getMessage());
		}
	}

	public int getNumFrames() {
		return numFrames;
	}
}
