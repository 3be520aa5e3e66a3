/*
 * Adapts a Swing scroll pane to PVScrollPane, where adding a component makes it the view that
 * scrolls.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVScrollPane;

import java.awt.Component;

import javax.swing.JScrollPane;

public class PVScrollPaneSwing extends JScrollPane 
			       implements PVScrollPane 
{
    public Component getComponent ()
    {
	return this;
    }

    public Component add (Component comp)
    {
 	// Replaces any earlier view rather than adding the component beside it.
 	setViewportView (comp);
	return comp;
    }

}
