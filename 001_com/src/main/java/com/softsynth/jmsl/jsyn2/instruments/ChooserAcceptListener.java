/*
 * Accept-button handler for an InstrumentLibraryChooser: it marks the choice as accepted, hides
 * the chooser's dialog, then stops the preview playback.
 */
package com.softsynth.jmsl.jsyn2.instruments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooserAcceptListener implements ActionListener
{
	final InstrumentLibraryChooser chooser;

	ChooserAcceptListener( InstrumentLibraryChooser chooser )
	{
		this.chooser = chooser;
	}
	public void actionPerformed( ActionEvent e )
	{
		chooser.accepted = true;
		chooser.dialog.setVisible( false );
		chooser.stopPlaying();
	}
}
