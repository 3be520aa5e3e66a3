/*
 * Cancel-button handler for a JSynInstrumentLibraryChooser: it resets accepted to false, so a
 * prior accept is undone, then hides the dialog.
 */
package com.softsynth.jmsl.jsyn2.instruments;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JSynChooserCancelListener implements ActionListener
	{
		final JSynInstrumentLibraryChooser chooser;

		JSynChooserCancelListener( JSynInstrumentLibraryChooser chooser )
		{
			this.chooser = chooser;
		}
		public void actionPerformed( ActionEvent e )
		{
			chooser.accepted = false;
			chooser.dialog.setVisible( false );
		}
	}
