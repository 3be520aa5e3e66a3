/*
 * Adapts a Swing label to PVLabel and converts the portable alignment codes to SwingConstants
 * values.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVLabel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PVLabelSwing extends JLabel implements PVLabel
{
    public PVLabelSwing (String caption)
    {
	super (caption);
    }

    public void setAlignment (int alignment)
    {
	super.setHorizontalAlignment (translateAlignment (alignment));
    }

    /**
     * Maps 0 to CENTER, 1 to LEFT and 2 to RIGHT. Any other value passes through unchanged, so
     * setHorizontalAlignment rejects it unless it is already a valid SwingConstants value; for
     * example, 4 stays 4, which Swing reads as RIGHT.
     */
    private int translateAlignment (int alignment)
    {
	int newAlignment = alignment;
	switch (alignment) {
	case 0:
	    newAlignment = SwingConstants.CENTER;
	    break;
	case 1:
	    newAlignment = SwingConstants.LEFT;
	    break;
	case 2:
	    newAlignment = SwingConstants.RIGHT;
	    break;
	}
	return newAlignment;
    }

    public Component getComponent ()
    {
	return this;
    }
}
