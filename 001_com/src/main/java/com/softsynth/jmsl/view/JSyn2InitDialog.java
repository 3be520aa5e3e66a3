package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVButton;
import com.lorvolix.portview.PVCheckbox;
import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.PVPanel;
import com.lorvolix.portview.PVRadioGroup;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.jsyn.JSyn;
import com.jsyn.Synthesizer;
import com.jsyn.unitgen.LineOut;
import com.jsyn.unitgen.SineOscillator;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// Dialog to set audio config and start audio
public class JSyn2InitDialog extends PVDialogAdapter implements ItemListener, ActionListener {
	private PVCheckbox		firstOptionCheckbox, secondOptionCheckbox, thirdOptionCheckbox;
	private PVCheckbox  rate44100Checkbox, rate22050Checkbox;
	
	private JSynMusicDevice   musicDevice;
	private PVButton		   closeButton, toggleButton; 

	private SineOscillator		oscillator;
	private LineOut			 lineOut;
	private boolean			 running;
	
	private PVPanel			 devicePanel;
	private JSyn2DeviceSelector	 inputSelector;
	private JSyn2DeviceSelector	 outputSelector;
	int frameRate = 44100;
  int inputDeviceId;
  int outputDeviceId;
  Synthesizer synth;

	private static final String[] strings;

	// Decodes the packed string table
	static {
		String[] decoded = new String[32];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char segmentLength = '\u0004';
		int pos = -1;
		int segmentKey = 1;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 40;
					break;
				case 4:
					key = 90;
					break;
				case 5:
					key = 39;
					break;
				default:
					key = 69;
					break;
				}
				chars[index] = (char) (chars[index] ^ (segmentKey ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < packedLength) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\u0019';
			pos = -1;
			segmentKey = 31;
			lastPart = true;
		}
		strings = decoded;
	}
  
	public int getFrameRate() {
		return frameRate;
	}
	
	public int getInputDeviceID() {
		return inputDeviceId;
	}
	
	public int getOutputDeviceID() {
		return outputDeviceId;
	}
	
	public JSyn2InitDialog(Frame frame, JSynMusicDevice device, Synthesizer synth) {
		super(frame, true);
		
		musicDevice = device;
		this.synth = synth;
	       frameRate = synth.getFrameRate();
	        inputDeviceId = synth.getAudioDeviceManager().getDefaultInputDeviceID();
	        outputDeviceId = synth.getAudioDeviceManager().getDefaultOutputDeviceID();
		
		running = false;
		setFrameLayout(new BorderLayout(20,10));		{
			PVPanel panel = new PVPanelAdapter();
			panel.setLayout(new GridLayout(3,1));
			PVRadioGroup optionGroup = JMSL.getViewFactory().createRadioGroup();
			
			panel.add((firstOptionCheckbox = JMSL.getViewFactory().createCheckbox(strings[15], optionGroup, false)).getComponent());
			panel.add((secondOptionCheckbox = JMSL.getViewFactory().createCheckbox(strings[20], optionGroup, true)).getComponent());
			panel.add((thirdOptionCheckbox = JMSL.getViewFactory().createCheckbox(strings[21], optionGroup, false)).getComponent());
									
				{
			    PVPanel rateGroupComp = new PVPanelAdapter();
			    rateGroupComp.setLayout(new GridLayout(0,1));
			    PVRadioGroup rateGroup = JMSL.getViewFactory().createRadioGroup();
			    rateGroupComp.add( new PVLabelAdapter(strings[23]).getComponent() );
			    rateGroupComp.add( (rate44100Checkbox = JMSL.getViewFactory().createCheckbox(strings[12], rateGroup, true)).getComponent() );
			    rateGroupComp.add( (rate22050Checkbox = JMSL.getViewFactory().createCheckbox(strings[6], rateGroup, false)).getComponent() );
			    add(strings[0],  rateGroupComp.getComponent() );
				}
				{
					devicePanel = new PVPanelAdapter();
					devicePanel.setLayout(new BorderLayout());
					
					inputSelector = new JSyn2DeviceSelector(strings[17], JSyn2DeviceSelector.INPUT_MODE, synth);
					outputSelector = new JSyn2DeviceSelector(strings[31], JSyn2DeviceSelector.OUTPUT_MODE, synth);
					
					PVPanel panelX = new PVPanelAdapter();
					panelX.setLayout(new FlowLayout());					
					panelX.add((new PVLabelAdapter(strings[13])).getComponent());
					panelX.add((inputSelector.getComponent()));

					devicePanel.add(strings[28], panelX.getComponent());
					
					panelX = new PVPanelAdapter();
					panelX.setLayout(new FlowLayout());
					panelX.add((new PVLabelAdapter(strings[10])).getComponent());
					panelX.add((outputSelector.getComponent()));

					
					devicePanel.add(strings[11], panelX.getComponent());
					
					add(strings[26], devicePanel.getComponent());
				}
				{
					PVPanel buttonPanel = new PVPanelAdapter();
					buttonPanel.setLayout(new GridLayout(1,2));
					
					buttonPanel.add((toggleButton = JMSL.getViewFactory().createButton(strings[19])).getComponent());
					buttonPanel.add((closeButton = JMSL.getViewFactory().createButton(strings[25])).getComponent());
					add(strings[24], buttonPanel.getComponent());
				}
		}
		
		setTitle(strings[22]+JSynMusicDevice.getSynthVersion());
		pack();
		closeButton.addActionListener(this);
		toggleButton.addActionListener(this);
		firstOptionCheckbox.addItemListener(this);
		secondOptionCheckbox.addItemListener(this);
		thirdOptionCheckbox.addItemListener(this);
		rate22050Checkbox.addItemListener(this);
		rate44100Checkbox.addItemListener(this);
		inputSelector.addItemListener(this);
		outputSelector.addItemListener(this);
	}
	public void itemStateChanged(ItemEvent event) {
		Object src = event.getSource();
		if(src == rate44100Checkbox)
			frameRate = 44100;
		if(src == rate22050Checkbox)
			frameRate = 22050;
		if(src == inputSelector.getComponent()) {
			inputDeviceId = inputSelector.getDeviceID();
			System.out.println(strings[9]+inputDeviceId);
		}		
		if(src == outputSelector.getComponent()) {
			outputDeviceId = outputSelector.getDeviceID();
			System.out.println(strings[14]+outputDeviceId);
		}		
	}
	
	private void toggleRunning() {
		running = !running;
		
		if(running)
			startAudio();
		else
			stopAudio();
	}
	
	private void startAudio() {

		System.out.println(strings[4]+frameRate+strings[18]+inputDeviceId+strings[7]
		   +inputDeviceId+strings[2]+synth.getAudioDeviceManager().getMaxInputChannels(inputDeviceId)+
		   strings[27]+outputDeviceId+strings[7]+strings[5]+synth.getAudioDeviceManager().getMaxOutputChannels(outputDeviceId)
		   );
		   synth.start(frameRate, inputDeviceId, synth.getAudioDeviceManager().getMaxInputChannels(inputDeviceId), outputDeviceId, synth.getAudioDeviceManager().getMaxOutputChannels(outputDeviceId));
		
		oscillator = new SineOscillator();
		lineOut = new LineOut();
		synth.add( oscillator );
		synth.add( lineOut );
		
		oscillator.frequency.set(440.0);
		oscillator.amplitude.set(0.5);

		oscillator.output.connect( 0, lineOut.input, 0);
		oscillator.output.connect( 0, lineOut.input, 1);

		lineOut.start();
		
		closeButton.setEnabled(false);
		inputSelector.getComponent().setEnabled(false);
		outputSelector.getComponent().setEnabled(false);
		toggleButton.setLabel(strings[16]);
	}
	
	private void stopAudio() {
		synth.stop();
		synth.remove( oscillator );
		synth.remove( lineOut );
		
		closeButton.setEnabled(true);
		inputSelector.getComponent().setEnabled(true);
		outputSelector.getComponent().setEnabled(true);
		toggleButton.setLabel(strings[8]);
	}
	
	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		if(src == closeButton) {
			setVisible(false);
			dispose();
		}
		if(src == toggleButton) {
			toggleRunning();
		}					
	}
	public static void main(String[] args) {
		System.out.println(strings[3]+System.getProperty(strings[1]));
		JMSL.setViewFactory( new ViewFactorySwing() );
		PVFrame fr = JMSL.getViewFactory().createFrame();		
Synthesizer synth = JSyn.createSynthesizer();
System.out.println(strings[29] + synth.getFrameRate());
System.out.println(strings[30] + synth.getAudioDeviceManager().getDefaultOutputDeviceID());
		
		new JSyn2InitDialog( (Frame) fr.getComponent(), JSynMusicDevice.instance(), synth).setVisible(true);
	}
}
