/*
 * Feeds the two channels of the line input through one shared envelope and sums them into a single
 * output. Channel 0 goes to mult and channel 1 goes to mult2. Each product is multiplied by the
 * same envelope signal, and adder adds the two together. setStage queues the attack and starts the
 * note on stage 0, and queues the release on stage 1.
 */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthNote;

/**
 * Line input with both channels shaped by an envelope and mixed to one output.
 *
 */
public class LineInSynthNote extends SynthNote {
	LineIn lineIn;
	SynthEnvelope envelope;
	EnvelopePlayer envPlay;
	MultiplyUnit mult;
	MultiplyUnit mult2;
	AddUnit adder;

	public LineInSynthNote() {
		this(Synth.getSharedContext());
	}

	public LineInSynthNote(SynthContext context) {
		super(context);
		add(lineIn = new LineIn(context));

		// Pairs of duration and level: rise to 1.0 in 0.01 s, then fall to 0.0 in 0.01 s. The
		// sustain loop is put on frame 1 and the release loop is turned off with -1.
		double dataLine[] = new double[] { .01, 1.0, .01, 0.0 };
		envelope = new SynthEnvelope(context, dataLine);
		envelope.setSustainLoop(1, 1);
		envelope.setReleaseLoop(-1, -1);

		add(envPlay = new EnvelopePlayer(context));
		add(mult = new MultiplyUnit(context));
		add(mult2 = new MultiplyUnit(context));
		add(adder = new AddUnit(context));

		addPort(amplitude = envPlay.amplitude, "amplitude");
		amplitude.setup(0.0, 0.5, 1.0);
		addPort(output = adder.output, "output");

		lineIn.output.connect(mult.inputB);
		lineIn.output.connect(1, mult2.inputA, 0);

		envPlay.rate.set(0, 1.0);
		envPlay.output.connect(mult2.inputB);
		envPlay.output.connect(mult.inputA);

		mult.output.connect(adder.inputA);
		mult2.output.connect(adder.inputB);
	}

	public void setStage(int priority, int stageID) {
		switch (stageID) {
		case 0: // attack
			// Clearing first drops any frames still queued from an earlier note, so the new attack
			// is not played behind them.
			envPlay.envelopePort.clear(priority);
			envPlay.envelopePort.queueOn(priority, envelope);
			start(priority);
			break;
		case 1: // release with auto stop
			// The true flag asks for the note to stop once the release ends; any other stageID
			// does nothing.
			envPlay.envelopePort.queueOff(priority, envelope, true);
			break;
		}
	}
}
