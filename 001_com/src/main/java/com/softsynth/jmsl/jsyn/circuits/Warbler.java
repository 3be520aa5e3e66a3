/*
 * Delays a mono input by an amount that a sine oscillator swings up and down, giving a warble, and
 * scales the delayed signal by an envelope. wobbleDepth sets both the sine's amplitude and a
 * constant added to it, so the delay time moves between 0 and twice the depth at wobbleFrequency
 * Hz. The add output drives iDelay's delay time, and the envelope player drives mult. setStage
 * queues the attack on stage 0 and the release with auto stop on stage 1.
 */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.InterpolatingDelayUnit;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;

/**
 * Warble effect implemented using a pure tone to delay the input signal.
 * 
 */
public class Warbler extends SynthNote { // mono only
	InterpolatingDelayUnit iDelay;
	public SynthInput input;
	SineOscillator sinOsc;
	SynthEnvelope envelope;
	EnvelopePlayer envPlay;
	MultiplyUnit mult;
	public SynthInput wobbleFrequency;
	public SynthDistributor wobbleDepth;
	AddUnit add;

	public Warbler() {
		this(Synth.getSharedContext());
	}

	public Warbler(SynthContext context) {
		super(context);
		// The 1.0 s maximum covers the largest swing: depth at its maximum of 0.5 gives delays
		// from 0 to 1.0 s.
		add(iDelay = new InterpolatingDelayUnit(context, 1.0));
		add(sinOsc = new SineOscillator(context));

		double dataLine[] = new double[] { .00945945945945946, 1.0, .010304054054054056, 0.0 };
		envelope = new SynthEnvelope(context, dataLine);
		envelope.setSustainLoop(1, 1);
		envelope.setReleaseLoop(-1, -1);

		add(envPlay = new EnvelopePlayer(context));
		add(mult = new MultiplyUnit(context));
		// The distributor sends one value to several inputs, keeping the sine amplitude and the
		// added offset equal so the delay time stays at or above 0.
		wobbleDepth = new SynthDistributor(this, "wobbleDepth");
		add(add = new AddUnit(context));

		addPort(amplitude = envPlay.amplitude, "amplitude");
		amplitude.setup(0.0, 0.5, 1.0);
		addPort(output = mult.output, "output");

		iDelay.output.connect(mult.inputA);
		addPort(input = iDelay.input, "input");
		input.setup(0.0, 0.5262981057167053, 1.0);
		sinOsc.phase.set(0, 0.6616946458816528);
		sinOsc.output.connect(add.inputA);
		envPlay.rate.set(0, 1.0);
		envPlay.output.connect(mult.inputB);
		addPort(wobbleFrequency = sinOsc.frequency, "wobbleFrequency");
		wobbleFrequency.setup(0.0, 2.573329796018863, 10.0);
		wobbleDepth.connect(sinOsc.amplitude);
		wobbleDepth.connect(add.inputB);
		// With the default 0.25, the delay sweeps between 0 and 0.5 s about 2.57 times a second.
		wobbleDepth.setup(0.0, 0.25, 0.5);
		add.output.connect(iDelay.delay);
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
