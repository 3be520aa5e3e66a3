/*
 * Adapts a Swing panel to PVPanel. Both forms of add cast the child to JComponent before handing
 * it to JPanel, so any other AWT component fails the cast.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVPanel;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PVPanelSwing extends JPanel implements PVPanel
{
    public Component add (Component comp)
    {
	return super.add ((JComponent)comp);
    }

    public Component add (String cstr, Component comp)
    {
	return super.add (cstr, (JComponent)comp);
    }

    public Component getComponent ()
    {
	return this;
    }
}
