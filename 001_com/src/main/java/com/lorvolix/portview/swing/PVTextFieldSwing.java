/*
 * Adapts a Swing text field to PVTextField. The column count, when given, sets the preferred width
 * and does not limit input.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVTextField;

import java.awt.Component;

import javax.swing.JTextField;

public class PVTextFieldSwing extends JTextField implements PVTextField
{
    public PVTextFieldSwing (String text)
    {
	super (text);
    }

    public PVTextFieldSwing (String text, int cols)
    {
	super (text, cols);
    }

    public Component getComponent ()
    {
	return this;
    }
}
