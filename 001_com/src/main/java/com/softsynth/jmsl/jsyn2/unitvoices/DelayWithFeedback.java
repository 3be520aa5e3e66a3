package com.softsynth.jmsl.jsyn2.unitvoices;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.instruments.WaveShapingVoice;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.Add;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.InterpolatingDelay;
import com.jsyn.unitgen.LineOut;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.UnitSink;
import com.jsyn.unitgen.UnitVoice;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;
import com.softsynth.shared.time.TimeStamp;

/**
 * Delay line with feedback, gated by an envelope on its input.
 * 
 */
public class DelayWithFeedback extends Circuit implements UnitVoice,
		UnitSink {
	private VariableRateMonoReader reader;
	private InterpolatingDelay delayLine;
	private Multiply inputGain;
	private Add mixer;
	private Multiply feedbackGain;

	public UnitInputPort delay; // delay time in seconds
	public UnitInputPort feedback; // amount of feedback
	public UnitInputPort amplitude;

	private SegmentedEnvelope noteOnEnvelope;

	public DelayWithFeedback() {
		// Allocate everything in the constructor.
		add(delayLine = new InterpolatingDelay());
		delayLine.allocate(88200);// allocate memory for the delay
		delayLine.delay.set(0.8);

		add(inputGain = new Multiply());
		add(feedbackGain = new Multiply());
		add(mixer = new Add());
		add(reader = new VariableRateMonoReader());

		// Connect sub-units together.
		reader.output.connect(inputGain.inputB);
		inputGain.output.connect(mixer.inputA);

		mixer.output.connect(delayLine.input);
		delayLine.output.connect(feedbackGain.inputA);
		feedbackGain.output.connect(mixer.inputB);

		// Setup data for envelope.
		double[] data =
		{ // time, value, time, value, ...
		0.01, 1.0, 0.01, 0.0 };
		noteOnEnvelope = new SegmentedEnvelope(data);

		// Export the internal ports so they can be controlled from outside.
		addPort(delay = delayLine.delay);
		addPort(feedback = feedbackGain.inputB);
		addPort(amplitude = reader.amplitude);

		// Set the minimum, current and maximum values for the port.
		delay.setup(0.0, 0.20, 0.5);
		feedback.setup(0.0, 0.5, 2.0);
	}

	// Signal to be delayed.
	public com.jsyn.ports.UnitInputPort getInput() {
		return inputGain.inputA;
	}

	// This can be wired to other units or to hard wired ports.
	public com.jsyn.ports.UnitOutputPort getOutput() {
		return feedbackGain.output;
	}

	// Opens the input gate by starting the envelope.
	public void noteOn(double frequency, double amplitude, TimeStamp timeStamp) {
		reader.dataQueue.queue(noteOnEnvelope, 0, 1, timeStamp);
	}

	// Closes the input gate by finishing the envelope.
	public void noteOff(TimeStamp timeStamp) {
		reader.dataQueue.queue(noteOnEnvelope, 1, 1, timeStamp);
	}

	// This main method is just for testing.
	public static void main(String[] args) {
		// Since we are connecting to other units, we must get a handle to
		// That music device.
		JSynMusicDevice mdev = JSynMusicDevice.instance();
		mdev.open();
		
		// Built the particular synthesizer engines we need.
		LineOut lineOut = new LineOut();
		mdev.add(lineOut);
		lineOut.start();
		
		WaveShapingVoice wsv = new WaveShapingVoice();
		mdev.add(wsv);
		DelayWithFeedback dwf = new DelayWithFeedback();
		mdev.add(dwf);
		// Connect the voices to each other.
		wsv.getOutput().connect(0, lineOut.input, 0);// left
		wsv.getOutput().connect(0, dwf.getInput(), 0);
		dwf.getOutput().connect(0, lineOut.input, 1);// right

		// Play some notes.
		double now = mdev.jmslTimeToJSynTime(JMSL.realTime());
		double onTime = now + 2.0;
		TimeStamp on1 = new TimeStamp(onTime);
		TimeStamp on2 = new TimeStamp(onTime + 0.25);
		TimeStamp offTime = new TimeStamp(onTime + 1.0);

		wsv.noteOn(880.0, 0.2, on1);
		wsv.noteOff(offTime);
		dwf.noteOn(0.0, 0.2, on1);
		dwf.noteOff(on2);

		/*
		 * This delay allows us to shut down gracefully and let the sound fade.
		 * Otherwise, it would just stop. If there is still sound coming out of
		 * the delay, then that may cause a click.
		 */
		try {
			Thread.sleep(5000);// let sound decay fully
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		JMSL.closeMusicDevices();
		System.exit(0);
	}
}
