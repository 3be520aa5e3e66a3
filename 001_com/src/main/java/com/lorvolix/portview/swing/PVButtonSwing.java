/*
 * Adapts a Swing push button to the PVButton interface and returns itself as the AWT component.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVButton;

import java.awt.Component;

import javax.swing.JButton;

public class PVButtonSwing extends JButton implements PVButton
{
    public PVButtonSwing (String caption)
    {
	super (caption);
    }

    public Component getComponent ()
    {
	return this;
    }
}
