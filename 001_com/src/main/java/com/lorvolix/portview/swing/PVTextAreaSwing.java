/*
 * Adapts a Swing text area to PVTextArea. The area is sized in rows and columns, and appendText
 * adds text at the end.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVTextArea;

import java.awt.Component;

import javax.swing.JTextArea;

public class PVTextAreaSwing extends JTextArea implements PVTextArea
{
    public PVTextAreaSwing (int rows, int columns)
    {
	super (rows, columns);
    }

    public Component getComponent ()
    {
	return this;
    }

    public void appendText (String text)
    {
	append (text);
    }
}
