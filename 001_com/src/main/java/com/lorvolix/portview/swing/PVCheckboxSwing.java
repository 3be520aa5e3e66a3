/*
 * Adapts a Swing check box to PVCheckbox, with its state mapped to selection. When built with a
 * radio group, it joins that button group, so only one member stays selected.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVCheckbox;
import com.lorvolix.portview.PVRadioGroup;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

public class PVCheckboxSwing extends JCheckBox implements PVCheckbox
{
    public PVCheckboxSwing (String caption, boolean state)
    {
	super (caption, state);

    }

    public PVCheckboxSwing (String caption, PVRadioGroup group, boolean state)
    {
	super (caption, state);
	((ButtonGroup)group).add (this);

    }

    public Component getComponent()
    {
	return this;
    }

    public boolean getState()
    {
	return isSelected();
    }

    public void setState (boolean state)
    {
	setSelected (state);
    }
}
