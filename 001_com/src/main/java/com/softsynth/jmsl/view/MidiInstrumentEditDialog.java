/*
 * Builds a non-modal dialog that edits a MidiInstrument's name, channel, program and
 * transposition, and applies most edits to the instrument as soon as they are made. Pressing Enter
 * in a field or picking a voice from the soundbank list writes that value to the instrument;
 * program and channel changes then close and reopen it. The values read when the dialog opens are
 * kept so that Cancel or closing the window can put them back, while OK writes every field at
 * once. A Test button loops a rising run of notes through the instrument, and closing the window
 * stops that run and reports the instrument to an EditListener.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVButton;
import com.lorvolix.portview.PVChoice;
import com.lorvolix.portview.PVPanel;
import com.lorvolix.portview.PVTextField;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.EditListener;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.midi.MidiIO_JavaSound;
import com.softsynth.jmsl.midi.MidiInstrument;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.sound.midi.Instrument;
import javax.swing.JLabel;

/**
 * An editor for a MidiInstrument.
 */
public class MidiInstrumentEditDialog extends PVDialogAdapter implements
		ItemListener, ActionListener {
	/**
	 * The program field shows a 1-based number, while the instrument stores a 0-based program; -1
	 * is passed through unchanged in both directions.
	 */
	PVTextField channelTextField, programTextField, insNameTextField,
			transpositionTextField;

	PVChoice instrumentChoice;
	PVButton testButton, okButton, cancelButton;

	// retained so we can restore previous settings on cancel.
	String originalInsName;
	double originalTransposition;
	int originalProgram, originalChannel;

	/**
	 * The lastGood values hold the most recent input that parsed, so a field can be reset to it
	 * when the user types something that is not a number.
	 */
	int lastGoodChannel = 1;
	int lastGoodProgram = -1;
	double lastGoodtransposition = 0;
	MidiInstrument ins;
	EditListener editListener;
	private MusicShape testMusicShape;

	public MidiInstrumentEditDialog(MidiInstrument ins) {
		this(new Frame(), ins);
	}

	/**
	 * The originals and lastGood values are set only when ins is non-null; otherwise the fields
	 * show the defaults of channel 1, program -1, transposition 0 and a placeholder name.
	 */
	public MidiInstrumentEditDialog(Frame ref, MidiInstrument ins) {
		super(ref, false);
		this.ins = ins;
		setTitle("Edit MIDI Instrument");

		// Closing the window through its frame discards all edits by calling revert(), and then
		// reports the restored instrument to the edit listener.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
				revert(); // always discard changes on explicit window close.
				if (editListener != null && ins !=null) {
					editListener.objectEdited(ins);
				}
			}
		});

		setFrameLayout(new BorderLayout());

		int ch = 1, program = -1;
		double trans = 0;
		String insName = "midi-ins";
		if (ins != null) {
			ch = ins.getChannel();
			program = ins.getProgram();
			trans = ins.getTransposition();
			insName = ins.getName();
			lastGoodChannel = ch;
			lastGoodProgram = program;
			lastGoodtransposition = trans;
			// retain backup values.
			originalInsName = ins.getName();
			originalTransposition = ins.getTransposition();
			originalProgram = ins.getProgram();
			originalChannel = ins.getChannel();
		}
		insNameTextField = JMSL.getViewFactory().createTextField(insName, 25);
		channelTextField = JMSL.getViewFactory().createTextField(
				"" + ch, 25);
		// The field shows the 1-based program number; -1 stays as it is.
		programTextField = JMSL.getViewFactory().createTextField(
				"" + (program == -1 ? program : program + 1), 25);
		transpositionTextField = JMSL.getViewFactory().createTextField(
				"" + trans, 25);

		PVPanel p1 = JMSL.getViewFactory().createPanel();
		p1.setLayout(new GridLayout(4, 2));
		p1.add(new PVLabelAdapter("Name").getComponent());
		p1.add(insNameTextField.getComponent());
		p1.add(new PVLabelAdapter("Channel").getComponent());
		p1.add(channelTextField.getComponent());
		p1.add(new PVLabelAdapter("Program").getComponent());
		p1.add(programTextField.getComponent());
		p1.add(new PVLabelAdapter("Transposition").getComponent());
		p1.add(transpositionTextField.getComponent());

		insNameTextField.addActionListener(this);
		channelTextField.addActionListener(this);
		programTextField.addActionListener(this);
		transpositionTextField.addActionListener(this);

		add("North", p1.getComponent());

		if (JMSL.midi != null)
			System.out.println(JMSL.midi.getClass().getName() + "<--- JMSL.midi");
		PVPanel pvp = JMSL.getViewFactory().createPanel();
		pvp.setLayout(new GridLayout(0, 1));

		// The voice list and the OK, Cancel and Test buttons appear only when the MIDI output is
		// the JavaSound class with one of the two named built-in synthesizers as its device.
		// Without them, edits reach the instrument only when Enter is pressed in a field.
		if (JMSL.midi != null) {
			if (JMSL.midi.getClass().getName()
					.equalsIgnoreCase(MidiIO_JavaSound.class.getName())) {

				System.out.println(JMSL.midi.getOutDevice()
						+ " <--- out device #");
				String outDeviceName = JMSL.midi.getOutputDeviceNames()[JMSL.midi
						.getOutDevice()];
				System.out.println(outDeviceName + " <--- out device name");

				if (outDeviceName.equalsIgnoreCase("Gervill")
						|| outDeviceName.equalsIgnoreCase("Java Sound Synthesizer")) {
					Instrument[] insMap = ((MidiIO_JavaSound) JMSL.midi)
							.getLoadedSoundbankInstruments();
					if (insMap != null) {
						instrumentChoice = JMSL.getViewFactory().createChoice();
						instrumentChoice.setMaximumRowCount(30);
						for (int i = 0; i < insMap.length; i++) {
							String in = insMap[i].getName();
							instrumentChoice.addChoiceItem(in);
						}
						instrumentChoice.addItemListener(this);
					}
					if (instrumentChoice != null) {
						PVPanel p2 = new PVPanelAdapter();
						p2.setLayout(new FlowLayout());
						p2.add(new JLabel("Choose voice:"));
						p2.add(instrumentChoice.getComponent());
						pvp.add(p2.getComponent());

						// Selecting a voice fires itemStateChanged, which would replace the name
						// with the voice's name. The typed name is saved first and written back
						// afterwards. The list index is 0-based like the stored program, so
						// program 4 selects the fifth entry.
						if (program > 0) {
							// remember if user edited name
							String n = insNameTextField.getText();
							instrumentChoice.selectChoiceItem(program);
							insNameTextField.setText(n);
						}
					}

					if (ins != null)  {
						okButton = JMSL.getViewFactory().createButton("OK");
						okButton.addActionListener(this);
						cancelButton = JMSL.getViewFactory().createButton(
								"Cancel");
						cancelButton.addActionListener(this);
						testButton = JMSL.getViewFactory().createButton("Test");
						testButton.addActionListener(this);
						PVPanel p3 = new PVPanelAdapter();
						p3.setLayout(new FlowLayout());
						p3.add(okButton.getComponent());
						p3.add(cancelButton.getComponent());
						p3.add(testButton.getComponent());
						pvp.add(p3.getComponent());
					}
				}
				add("South", pvp.getComponent());
			}
		}
		pack();
		
		// This second closing handler stops any test playback and notifies the edit listener; with
		// no listener set, it prints a message.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				stopMusicShape();
				if (editListener != null) {
					editListener.objectEdited(ins);
				} else {
					System.out.println("reporting to nobody");
				}
			}
		});

	}
	
	/**
	 * Sets an edit listener, whose objectEdited method will be called when
	 * this dialog is manually closed. The edit listener will be passed the edited instrument.
	 * 
	 * @param el EditListener instance.
	 */
	public void setEditListener(EditListener el) {
		editListener = el;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Because the list index is 0-based, choosing index 4 puts "5" in the program field and
		// sets the instrument's program to 4. The fields and the instrument are updated only when
		// the program number or the name actually differs, compared without regard to case.
		if (e.getSource() == instrumentChoice) {
			int index = instrumentChoice.getSelectedIndex();
			String ch = instrumentChoice.getSelectedChoiceItem().toString();
 
			String psc = (index + 1) + "";
			
			boolean changeProgram = (!psc.equalsIgnoreCase(programTextField.getText()));
			boolean changeName = (!ch.equalsIgnoreCase(insNameTextField.getText()));
			if (changeProgram || changeName) {
				insNameTextField.setText(ch);
				programTextField.setText(psc);
				if (ins != null) {
					try {
						ins.setProgram(index);
						ins.setName(ch);
						refreshIns();
					} catch (InterruptedException e1) {
					}
				}
			}
		}
	}

	/**
	 * The instrument is closed and reopened at the current time, so that a new program or channel
	 * takes effect.
	 */
	private void refreshIns() throws InterruptedException {
		if (ins != null) {
			ins.close(JMSL.now());
			ins.open(JMSL.now());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		Object src = e.getSource();
		// The button label holds the playback state: "test" starts the loop and the label becomes
		// "stop", and pressing it again stops the loop.
		if (src == testButton) {
			if (testButton.getLabel().equalsIgnoreCase("test")) {
				startMusicShape();
				testButton.setLabel("stop");
			} else {
				stopMusicShape();
				testButton.setLabel("test");
			}
		}
		// OK writes every field to the instrument, whereas Cancel restores the values captured
		// when the dialog opened. Both stop the test first.
		if (src == okButton) {
			stopMusicShape();
			updateFromGUI();
			setVisible(false);
			dispose();
		}
		if (src == cancelButton) {
			stopMusicShape();
			revert();
			setVisible(false);
			dispose();
		}
		if (ins != null) {
			if (src == insNameTextField)
				ins.setName(insNameTextField.getText());
			// The field value is converted to 0-based: typing "5" stores 4, typing "0" stores -1,
			// and "-1" stays -1. If the text does not parse, the field is reset to the last good
			// program shown 1-based.
			if (src == programTextField) {
				try {
					int prog = getIfValidInt(programTextField);
					ins.setProgram(prog == -1 ? prog : prog - 1);
					lastGoodProgram = ins.getProgram();
					refreshIns();
				} catch (NumberFormatException e1) {
					programTextField.setText((lastGoodProgram == -1 ? lastGoodProgram : lastGoodProgram + 1) + "");
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			if (src == channelTextField) {
				try {
					ins.setChannel(getIfValidInt(channelTextField));
					lastGoodChannel = ins.getChannel();
					refreshIns();
				} catch (NumberFormatException e1) {
					channelTextField.setText(lastGoodChannel + "");
				} catch (InterruptedException e1) {
				}
			}
			// A transposition change is stored without reopening the instrument, unlike program
			// and channel changes.
			if (src == transpositionTextField) {
				try {
					ins.setTransposition(getIfValidDouble(transpositionTextField));
					lastGoodtransposition = ins.getTransposition();
				} catch (NumberFormatException e1) {
					transpositionTextField.setText(lastGoodtransposition + "");
				}
			}
		}
	}

	/**
	 * Restore original attributes that may have been edited in this dialog.
	 */
	private void revert() {
		// The order of restores does not matter, because the single reopen at the end applies the
		// restored program and channel together.
		if (ins != null) {
			System.out.println("reverting");
			ins.setName(originalInsName);
			ins.setTransposition(originalTransposition);
			ins.setProgram(originalProgram);
			ins.setChannel(originalChannel);
			try {
				refreshIns();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Each field is parsed on its own, so one bad field is reported and skipped while the others
	 * are still applied. The same 1-based to 0-based conversion used for live program edits
	 * applies here.
	 */
	void updateFromGUI() {
		ins.setName(insNameTextField.getText());
		try {
			int prog = getIfValidInt(programTextField);
			if (prog != -1)
				prog--;
			ins.setProgram(prog);
		} catch (NumberFormatException e1) {
			System.err.println("Bad Program Change specified: "
					+ programTextField.getText() + ". Ignoring.");
		}

		try {
			ins.setChannel(getIfValidInt(channelTextField));
		} catch (NumberFormatException e2) {
			System.err.println("Bad Midi Channel specified: "
					+ channelTextField.getText() + ". Ignoring.");
		}

		try {
			ins.setTransposition(getIfValidDouble(transpositionTextField));
		} catch (NumberFormatException e3) {
			System.err.println("Bad Transposition specified: "
					+ transpositionTextField.getText() + ". Ignoring.");
		}
	}

	/**
	 * Throws NumberFormatException for empty or non-numeric text; callers catch it to restore or
	 * skip the field.
	 */
	int getIfValidInt(PVTextField field) throws NumberFormatException {
		return Integer.parseInt(field.getText());
	}

	double getIfValidDouble(PVTextField field) throws NumberFormatException {
		return Double.parseDouble(field.getText());
	}

	/**
	 * With no test started yet, this does nothing.
	 */
	private void stopMusicShape() {
		if (testMusicShape != null) {
			testMusicShape.finishAll();
		}
	}

	private void startMusicShape() {
		// Builds 36 elements whose second value rises by 2 from 36 to 106 and plays them on the
		// edited instrument. The shape repeats 10000 times, so it effectively runs until
		// stopMusicShape is called.
		testMusicShape = new MusicShape(ins.getDimensionNameSpace());
		testMusicShape.setInstrument(ins);
		for (int i = 0; i < 36; i++) {
			testMusicShape.add(0.25, 36 + i * 2, 84.0, 0.2);
		}
		testMusicShape.setRepeats(10000);
		testMusicShape.launch(JMSL.now());
	}

	public static void main(String[] args) {
		// The main method is a standalone demo: it loads a soundbank file, opens the output, adds
		// a new instrument to a started mixer container, and shows the dialog for that instrument.
		// Closing the window then exits the JVM.
		JMSL.setViewFactory(new ViewFactorySwing());
		((MidiIO_JavaSound) JMSL.midi)
				.setSoundbankFile(new File(
						"F:/jwork/SoundFonts/FluidR3/FluidR3 GM2-2.SF2"));
		JMSL.midi.setOutDevice("Gervill");
		JMSL.midi.open();
		MidiInstrument instrument = new MidiInstrument(1);
		instrument.setName("Kvee_kv");
		JMSLMixerContainer monk = new JMSLMixerContainer();
		monk.start();
		monk.addInstrument(instrument);
		MidiInstrumentEditDialog dialog = new MidiInstrumentEditDialog(instrument);
		dialog.setVisible(true);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}
}
