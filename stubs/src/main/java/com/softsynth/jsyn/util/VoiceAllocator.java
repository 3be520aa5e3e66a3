/* Stand-in for the old JSyn synthesizer API (no registry serves it): silent, it drives no audio device. */
package com.softsynth.jsyn.util;

import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;

import java.util.ArrayList;
import java.util.List;

/** Hands out voices in turn, making them as needed up to the maximum. */
public abstract class VoiceAllocator {
	private final int maxVoices;
	private final List<SynthCircuit> voices = new ArrayList<SynthCircuit>();
	private int next;

	public VoiceAllocator(int maxVoices) {
		this.maxVoices = maxVoices;
	}

	public abstract SynthCircuit makeVoice() throws SynthException;

	public synchronized SynthCircuit steal(int time) {
		if (voices.size() < maxVoices) {
			voices.add(makeVoice());
			return voices.get(voices.size() - 1);
		}
		next = (next + 1) % maxVoices;
		return voices.get(next);
	}
}
