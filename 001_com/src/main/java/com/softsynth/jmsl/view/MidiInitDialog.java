/*
 * Dialog that holds a MidiInitPanel; closing the window stops the panel's playback and cleans it
 * up before hiding and disposing the dialog.
 */
package com.softsynth.jmsl.view;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog for initializing MIDI.  Displays a MidiInitPanel.
 * @see MidiInitPanel
 */
public class MidiInitDialog extends PVDialogAdapter {

	private MidiInitPanel _midiInitPanel = null;

	public MidiInitDialog() {
		// A new Frame is created here to serve as owner.
		this(new Frame());
	}

	public MidiInitDialog(Frame f) {
		super(f, true);
		setTitle("Initialize MIDI");
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The panel is assigned later in the constructor, but this runs only on a close
				// event, by which time it is set.
				_midiInitPanel.stopPlayback();
				_midiInitPanel.cleanup();
				setVisible(false);
				dispose();
			}
		});
		_midiInitPanel = new MidiInitPanel();
		this.add(_midiInitPanel.getComponent());
		this.pack();
	}

}
