package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.EnvelopePlayer;
import com.softsynth.jsyn.InterpolatingDelayUnit;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthEnvelope;
import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.SynthNote;

/**
 * Apply a delay effect to an input sound. A fixed delay of the input is mixed
 * with the signal fed to the delay. The delayed output signal is fed back into
 * the delay input. The strength of the feedback signal controls the echo
 * intensity. The higher the feedback factor the more intense the echo.
 * 
 */
public class SimpleDelay extends SynthNote {
	public SynthInput input;
	public SynthInput feedback;
	public SynthInput delay;
	InterpolatingDelayUnit iDelay;
	AddUnit add;
	MultiplyUnit mult;
	MultiplyUnit mult2;
	SynthEnvelope envelope;
	EnvelopePlayer envPlay;

	public SimpleDelay() {
		this(Synth.getSharedContext());
	}

	public SimpleDelay(SynthContext context) {
		super(context);
		// The 10.0 s buffer sets the upper limit of the delay port range below.
		add(iDelay = new InterpolatingDelayUnit(context, 10.0));
		add(add = new AddUnit(context));
		add(mult = new MultiplyUnit(context));
		add(mult2 = new MultiplyUnit(context));

		double dataLine[] = new double[] { .01, 1.0, .01, 0.0 };
		envelope = new SynthEnvelope(context, dataLine);
		envelope.setSustainLoop(1, 1);
		envelope.setReleaseLoop(-1, -1);

		add(envPlay = new EnvelopePlayer(context));

		addPort(amplitude = envPlay.amplitude, "amplitude");
		amplitude.setup(0.0, 1.0, 1.0);
		addPort(output = mult2.output, "output");
		addPort(input = add.inputA, "input");
		// Feedback scales the delayed signal before it re-enters the adder; at the default 0.7
		// each echo is 70% of the one before.
		addPort(feedback = mult.inputB, "feedback");
		feedback.setup(0.0, 0.7, 1.0);
		addPort(delay = iDelay.delay, "delay");
		delay.setup(0.0, 0.25, 10.0);

		// The delay output feeds both the feedback path and the enveloped output, so the input is
		// heard only through the delay.
		iDelay.output.connect(mult.inputA);
		iDelay.output.connect(mult2.inputA);
		// The adder mixes new input with the scaled feedback; this loop produces the repeated
		// echoes.
		add.output.connect(iDelay.input);
		mult.output.connect(add.inputB);

		envPlay.rate.set(0, 1.0);
		envPlay.output.connect(mult2.inputB);
	}

	public void setStage(int priority, int stageID) {
		switch (stageID) {
		case 0: // attack
			envPlay.envelopePort.clear(priority);
			envPlay.envelopePort.queueOn(priority, envelope);
			start(priority);
			break;
		// Unlike the attack-release notes that auto stop, this release passes no auto-stop flag.
		case 1: // release
			envPlay.envelopePort.queueOff(priority, envelope);
			break;
		}
	}
}
