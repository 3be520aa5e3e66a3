package com.lorvolix.portview.swing;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;

// uses its own toggle model that defensively disallows fast clicks on
// checkbox menu items.

public class SafeJCheckBoxMenuItem
    extends JCheckBoxMenuItem 
{
    /**
     * Time of the last accepted selection change on this item.
     */
    long timeStamp = 0;

    public SafeJCheckBoxMenuItem (String caption, boolean state)
    {
	super (caption, state);
	setModel (new JToggleButton.ToggleButtonModel() {

	    public void setSelected (boolean selected)
	    {
		long currentTime = System.currentTimeMillis();
		
		// With a timestamp of 1000, a change at 1800 is dropped and one at 2001 is accepted.
		if (currentTime - timeStamp > 1000) {
		    // only allow changes at least one second apart
		    timeStamp = currentTime;
		    super.setSelected (selected);
		}
	    }
	});
	// The zero timestamp lets this first call through, so clicks within a second of construction
	// are dropped.
	this.setState (state);
    }
}
