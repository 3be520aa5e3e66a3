/*
 * Accept-button handler for a JSynInstrumentLibraryChooser: it sets the chooser's accepted flag
 * and hides its dialog, without calling any stop method.
 */
package com.softsynth.jmsl.jsyn2.instruments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JSynChooserAcceptListener implements ActionListener
	{
		final JSynInstrumentLibraryChooser chooser;

		JSynChooserAcceptListener( JSynInstrumentLibraryChooser chooser )
		{
			this.chooser = chooser;
		}
		public void actionPerformed( ActionEvent e )
		{
			chooser.accepted = true;
			chooser.dialog.setVisible( false );
		}
	}
