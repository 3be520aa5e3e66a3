/*
 * Plays an enveloped triangle wave whose frequency jumps between two values at a rate set by the
 * hold port. A square oscillator running at 1.0 divided by hold is added to the frequency port,
 * and the sum drives the triangle oscillator's frequency. freqModDepth sets the square's
 * amplitude, and so the size of each jump. The envelope shapes the triangle's amplitude. setStage
 * queues the attack on stage 0 and the release with auto stop on stage 1.
 */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.DivideUnit;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.SquareOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;
import com.softsynth.jsyn.TriangleOscillator;

/**
 * Same as {@link SynthNote} but includes a hold control port to help form the
 * sonic texture of the timbre.
 * 
 */
public class SynthNoteWithHoldPort extends SynthNote {
	public SynthInput hold; // divisor of 1.0 giving the frequency modulation rate
	TriangleOscillator triOsc;
	DivideUnit div;
	SquareOscillator sqrOsc;
	AddUnit add;
	SynthEnvelope envelope;
	EnvelopePlayer envPlay;
	public SynthInput freqModDespth;

	public SynthNoteWithHoldPort() {
		this(Synth.getSharedContext());
	}

	public SynthNoteWithHoldPort(SynthContext context) {
		super(context);
		add(triOsc = new TriangleOscillator(context));
		add(div = new DivideUnit(context));
		add(sqrOsc = new SquareOscillator(context));
		add(add = new AddUnit(context));

		// Frames of duration and level: to 1.0 in 0.1 s, to about 0.987 in about 0.48 s, then to
		// 0.0 in about 0.12 s.
		double dataLine[] = new double[] { .1, 1.0, 0.4808149405772496,
				0.9871244635193133, 0.12341796814242878, 0.0 };
		envelope = new SynthEnvelope(context, dataLine);
		envelope.setSustainLoop(2, 2);
		envelope.setReleaseLoop(-1, -1);
		add(envPlay = new EnvelopePlayer(context));

		addPort(frequency = add.inputA, "frequency");
		frequency.setup(0.0, 440.00126386630535, 3000.0);
		addPort(amplitude = envPlay.amplitude, "amplitude");
		amplitude.setup(0.0, 0.5, 1.0);
		addPort(output = triOsc.output, "output");
		addPort(hold = div.inputB, "hold");
		hold.setup(0.0, 1.0, 16.0);

		triOsc.phase.set(0, 0.9807724952697754);
		// With hold at its default 1.0 the square runs at 1 Hz; at 4.0 it runs at 0.25 Hz. So a
		// larger hold keeps each frequency longer.
		div.inputA.set(0, 1.0);
		div.output.connect(sqrOsc.frequency);
		sqrOsc.phase.set(0, 0.8100660443305969);
		sqrOsc.output.connect(add.inputB);
		// Example: with frequency 440 and depth 50, the triangle alternates between 390 and 490 Hz
		// as the square swings between -50 and +50.
		add.output.connect(triOsc.frequency);

		envPlay.rate.set(0, 1.0);
		envPlay.output.connect(triOsc.amplitude);

		addPort(freqModDespth = sqrOsc.amplitude, "freqModDepth");
		freqModDespth.setup(0.0, 50.0, 200.0);
	}

	public void setStage(int priority, int stageID) {
		switch (stageID) {
		case 0: // attack
			envPlay.envelopePort.clear(priority);
			envPlay.envelopePort.queueOn(priority, envelope);
			start(priority);
			break;
		case 1: // release with auto stop
			envPlay.envelopePort.queueOff(priority, envelope, true);
			break;

		}
	}
}
