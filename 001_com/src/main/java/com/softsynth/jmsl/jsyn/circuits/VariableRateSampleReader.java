/*
 * Plays a sample from a queue at a variable rate, with the reader's amplitude driven by an
 * envelope player. Each stage starts the circuit, clears the player's queue and queues exactly one
 * frame of a shared four-frame envelope, so the stage number picks which frame runs. The frames
 * are a short rise, a slower fall that requests auto stop, and a quick rise or fall for
 * crossfades. The amplitude, rate and envRate ports pass straight through to the reader and the
 * player.
 */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthSampleQueue;

/**
 * Variable rate sample reader with a staged amplitude envelope.
 * 
 * @see SampleReader_16V1
 */
public class VariableRateSampleReader extends SynthCircuit {
	SampleReader_16V1 sampleReader;
	public SynthInput amplitude;
	public SynthInput rate;
	public SynthInput envRate;
	public SynthSampleQueue samplePort;

	EnvelopePlayer envPlayer;
	SynthEnvelope env;

	public final static int SHORT_ATTACK_STAGE = 0;
	public final static int NICE_RELEASE_STAGE_AUTOSTOP = 1;
	public final static int CROSSFADE_ATTACK_STAGE = 2;
	public final static int CROSSFADE_RELEASE_STAGE = 3;

	public final static double NICE_RELEASE_DURATION = 0.2;
	public final static double CROSSFADE_DURATION = 0.001;

	/**
	 * Four frames of duration and level: up to 1 in 0.001 s, down to 0 in 0.2 s, up to 1 in 0.001
	 * s, then down to 0 in 0.001 s. Frame n matches stage constant n.
	 */
	double[] data = { CROSSFADE_DURATION, 1, NICE_RELEASE_DURATION, 0,
			CROSSFADE_DURATION, 1, CROSSFADE_DURATION, 0 };

	public VariableRateSampleReader() {
		this(Synth.getSharedContext());
	}

	public VariableRateSampleReader(SynthContext context) {
		env = new SynthEnvelope(context, data);
		add(sampleReader = new SampleReader_16V1(context));
		add(envPlayer = new EnvelopePlayer(context));
		envPlayer.output.connect(sampleReader.amplitude);
		addPort(amplitude = envPlayer.amplitude);
		addPort(samplePort = sampleReader.samplePort);
		addPort(rate = sampleReader.rate);
		addPort(envRate = envPlayer.rate);
		addPort(output = sampleReader.output);
	}

	public void setStage(int priority, int stageID) throws SynthException {
		// Any other stageID matches no case and changes nothing.
		switch (stageID) {
		case SHORT_ATTACK_STAGE:
			start(priority);
			// Clearing before queueing means the new frame is not played after frames left over
			// from an earlier stage.
			envPlayer.envelopePort.clear(priority);
			envPlayer.envelopePort.queue(priority, env, 0, 1);
			break;

		case NICE_RELEASE_STAGE_AUTOSTOP:
			start(priority);
			envPlayer.envelopePort.clear(priority);
			envPlayer.envelopePort.queue(priority, env, 1, 1, 16); // flags value requesting auto stop
			break;

		case CROSSFADE_ATTACK_STAGE:
			start(priority);
			envPlayer.envelopePort.clear(priority);
			envPlayer.envelopePort.queue(priority, env, 2, 1);
			break;
		case CROSSFADE_RELEASE_STAGE:
			start(priority);
			envPlayer.envelopePort.clear(priority);
			envPlayer.envelopePort.queue(priority, env, 3, 1);
			break;
		}

	}

}
