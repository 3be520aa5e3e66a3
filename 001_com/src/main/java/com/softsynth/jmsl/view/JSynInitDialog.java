/*
 * Modal settings dialog for a JSynMusicDevice: radio groups choose direction and frame rate, two
 * device selectors choose devices, and itemStateChanged writes each change to the device at once.
 * The Test button toggles a tone: testOn opens the device and plays a 440 Hz sine, and testOff
 * stops and deletes the units and closes the device. While a test runs, OK and both selectors are
 * disabled, so settings cannot change while the device is open. OK hides and disposes the dialog.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVButton;
import com.lorvolix.portview.PVCheckbox;
import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.PVPanel;
import com.lorvolix.portview.PVRadioGroup;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SineOscillator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class JSynInitDialog extends PVDialogAdapter implements ItemListener,
		ActionListener {
	private PVCheckbox inputOnly;

	private PVCheckbox outputOnly;

	private PVCheckbox inputAndOutput;

	private PVCheckbox fr44100;

	private PVCheckbox fr22050;

	private JSynMusicDevice dev;

	private PVButton okButton;

	private PVButton testButton;

	private SineOscillator osc;

	private LineOut out;

	private LineIn in;

	/**
	 * True between testOn and testOff; each Test press flips it.
	 */
	private boolean testing;

	private PVPanel deviceSelectorPanel;

	private JSynDeviceSelector inputDeviceSelector;

	private JSynDeviceSelector outputDeviceSelector;

	public JSynInitDialog(Frame f, JSynMusicDevice dev) {
		super(f, true);
		this.dev = dev;
		this.testing = false;
		setFrameLayout( new BorderLayout(20, 10) );

		PVPanel centerPanel = new PVPanelAdapter();
		centerPanel.setLayout(new GridLayout(3, 1));
		// The shared group makes the three direction checkboxes mutually exclusive, with Output
		// Only selected at first.
		PVRadioGroup inOutGroup = JMSL.getViewFactory().createRadioGroup();
		centerPanel
		.add((inputOnly = JMSL.getViewFactory().createCheckbox(
				"Input Only", inOutGroup, false)).getComponent());
		centerPanel
		.add((outputOnly = JMSL.getViewFactory().createCheckbox(
				"Output Only", inOutGroup, true)).getComponent());
		centerPanel
		.add((inputAndOutput = JMSL.getViewFactory().createCheckbox(
				"Input and Output", inOutGroup, false)).getComponent());
		add("Center", centerPanel.getComponent());

		PVPanel eastPanel = new PVPanelAdapter();
		eastPanel.setLayout(new GridLayout(0, 1));
		PVRadioGroup frGroup = JMSL.getViewFactory().createRadioGroup();
		eastPanel.add(( new PVLabelAdapter("Frame rate")).getComponent());
		eastPanel
		.add((fr44100 = JMSL.getViewFactory().createCheckbox("44100",
				frGroup, true)).getComponent());
		eastPanel
		.add((fr22050 = JMSL.getViewFactory().createCheckbox("22050",
				frGroup, false)).getComponent());
		add("East", eastPanel.getComponent());

		this.deviceSelectorPanel = new PVPanelAdapter();
		deviceSelectorPanel.setLayout(new BorderLayout());
		this.inputDeviceSelector = new JSynDeviceSelector("Input",
				JSynDeviceSelector.INPUT_MODE);
		this.outputDeviceSelector = new JSynDeviceSelector("Output",
				JSynDeviceSelector.OUTPUT_MODE);

		PVPanel npan = new PVPanelAdapter();
		npan.setLayout(new FlowLayout());
		npan.add(( new PVLabelAdapter("input:")).getComponent());
		npan.add(inputDeviceSelector.getComponent());
		deviceSelectorPanel.add("North", npan.getComponent());

		PVPanel span = new PVPanelAdapter();
		span.setLayout(new FlowLayout());
		span.add(( new PVLabelAdapter("output:")).getComponent());
		span.add(outputDeviceSelector.getComponent());
		deviceSelectorPanel.add("South", span.getComponent());

		add("West", deviceSelectorPanel.getComponent());

		PVPanel bottomPanel = new PVPanelAdapter();
		bottomPanel.setLayout(new GridLayout(1, 2));
		bottomPanel.add((testButton = JMSL.getViewFactory()
				.createButton("Test")).getComponent());
		bottomPanel.add((okButton = JMSL.getViewFactory().createButton("OK"))
				.getComponent());
		add("South", bottomPanel.getComponent());

		setTitle("JSyn Music Device, JSyn v"
				+ JSynMusicDevice.getSynthVersion());
		pack();

		// Listeners are attached after the boxes are created with their defaults, so those
		// defaults are not sent to dev until the user changes something.
		okButton.addActionListener(this);
		testButton.addActionListener(this);
		inputOnly.addItemListener(this);
		outputOnly.addItemListener(this);
		inputAndOutput.addItemListener(this);
		fr22050.addItemListener(this);
		fr44100.addItemListener(this);
		// itemStateChanged recognises these events by comparing the source with each selector's
		// component.
		inputDeviceSelector.addItemListener(this);
		outputDeviceSelector.addItemListener(this);

	}

	public void itemStateChanged(ItemEvent event) {
		Object s = event.getSource();
		// Each branch runs whenever its source fires, without checking selection or deselection;
		// both 96 and 32 have bit 0x20 set, which testOn reads as input enabled.
		if (s == inputOnly) {
			dev.setFlags(96);
		}
		if (s == outputOnly) {
			dev.setFlags(0);
		}
		if (s == inputAndOutput) {
			dev.setFlags(32);
		}
		if (s == fr44100) {
			dev.setFrameRate(44100.0);
		}
		if (s == fr22050) {
			dev.setFrameRate(22050.0);
		}
		// getDeviceID throws if the selector has no selected item.
		if (s == inputDeviceSelector.getComponent()) {
			dev.setInputDeviceID(inputDeviceSelector.getDeviceID());
			}
		if (s == outputDeviceSelector.getComponent()) {
			dev.setOutputDeviceID(outputDeviceSelector.getDeviceID());
			}
		}

	private void test() {
		this.testing =! this.testing;
		if (testing) {
			testOn();
			}
		else {
			testOff();
			}
		}

	private void testOn() {
		// bit 0x20 is set when the device is opened with input
		boolean useInput = (dev.getFlags() & 0x20)!=0;
		// The device is opened before any unit is created.
		this.dev.open();
		osc = new SineOscillator();
		out = new LineOut();
		osc.frequency.set(440.0);
		osc.amplitude.set(0.5);
		osc.start();
		out.start();
		// Sine goes to port 0 of LineOut; port 1 gets either line input or the same sine.
		osc.output.connect(0, out.input, 0);
		if (useInput) {
			in = new LineIn();
			in.start();
			// Line input channel 0 feeds output port 1, so the input can be heard beside the tone.
			in.output.connect(0, out.input, 1);
			}
		else {
			osc.output.connect(0, out.input, 1);
			}
		// Controls are disabled so that settings cannot change while the device is open.
		okButton.setEnabled(false);
		this.inputDeviceSelector.getComponent().setEnabled(false);
		this.outputDeviceSelector.getComponent().setEnabled(false);
		testButton.setLabel("stop");
		}

	private void testOff() {
		// Units are stopped, then deleted, then cleared, before the device is closed.
		osc.stop();
		out.stop();
    osc.delete();
    out.delete();
    osc = null;
    out = null;
		// in exists only when testOn took the input path.
		if (in != null) {
      in.stop();
      in.delete();
			in = null;
      }
		dev.close();
		okButton.setEnabled(true);
		this.inputDeviceSelector.getComponent().setEnabled(true);
		this.outputDeviceSelector.getComponent().setEnabled(true);
		testButton.setLabel("Test");
		}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == okButton) {
			this.setVisible(false);
			this.dispose();
			}
		if (source == testButton) {
			test();
			}
		}

    public static void main(String args[]) {
        System.out.println("Java version: "+System.getProperty("java.version"));
        JMSL.setViewFactory(new ViewFactorySwing());
        PVFrame f = JMSL.getViewFactory().createFrame();
        // The cast assumes the frame component is a java.awt.Frame.
        JSynInitDialog jsid =
				new JSynInitDialog((Frame)f.getComponent(),
				                   JSynMusicDevice.instance());
        jsid.setVisible(true);
        }
}
