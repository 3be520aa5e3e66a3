/*
 * Plays an enveloped band-limited square wave multiplied by a sine wave, so the sine acts as an
 * amplitude modulator whose rate is set by the duration port. The frequency port drives the square
 * oscillator and the envelope drives its amplitude. mult multiplies the square by the sine to give
 * the output. setStage queues the attack and starts the note on stage 0, and queues the release on
 * stage 1.
 */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.SquareOscillatorBL;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;

/**
 * Enveloped band-limited square oscillator multiplied by a sine oscillator.
 * The frequency port controls the square oscillator, the duration port
 * controls the frequency of the sine oscillator.
 * 
 */
public class SynthNoteWithDurationPort extends SynthNote {
	public SynthInput duration;
	EnvelopePlayer envPlay;
	SynthEnvelope envelope;
	SquareOscillatorBL sqrOscBl;
	SineOscillator sinOsc;
	MultiplyUnit mult;

	public SynthNoteWithDurationPort() {
		this(Synth.getSharedContext());
	}

	public SynthNoteWithDurationPort(SynthContext context) {
		super(context);
		add(envPlay = new EnvelopePlayer(context));

		// Three frames of duration and level: to 1.0 in 0.1 s, to 0.2 in 0.5 s, then to 0.0 in 0.5
		// s. The sustain loop is set on frame 2.
		double dataLine[] = new double[] { .1, 1.0, .5, .2, .5, 0.0 };
		envelope = new SynthEnvelope(context, dataLine);
		envelope.setSustainLoop(2, 2);
		envelope.setReleaseLoop(-1, -1);
		add(sqrOscBl = new SquareOscillatorBL(context));
		add(sinOsc = new SineOscillator(context));
		add(mult = new MultiplyUnit(context));

		addPort(frequency = sqrOscBl.frequency, "frequency");
		frequency.setup(0.0, 329.62850374278463, 3000.0);
		addPort(amplitude = envPlay.amplitude, "amplitude");
		amplitude.setup(0.0, 0.5, 1.0);
		addPort(output = mult.output, "output");
		// Despite its name, this port sets the sine's frequency in Hz. At the default 8.0, the
		// square wave's level is swept through a full sine cycle eight times a second.
		addPort(duration = sinOsc.frequency, "duration");
		duration.setup(0.0, 8.0, 12.0);

		envPlay.rate.set(0, 1.0);
		envPlay.output.connect(sqrOscBl.amplitude);
		sqrOscBl.phase.set(0, -0.7907928824424744);
		sqrOscBl.output.connect(mult.inputA);
		sinOsc.phase.set(0, 0.14859677851200104);
		sinOsc.amplitude.set(0, 0.999969482421875);
		sinOsc.output.connect(mult.inputB);
	}

	public void setStage(int priority, int stageID) {
		switch (stageID) {
		case 0: // attack
			envPlay.envelopePort.clear(priority);
			envPlay.envelopePort.queueOn(priority, envelope);
			start(priority);
			break;
		case 1: // release
			// Unlike the release in LineInSynthNote, no auto-stop flag is passed here.
			envPlay.envelopePort.queueOff(priority, envelope);
			break;
		}
	}
}
