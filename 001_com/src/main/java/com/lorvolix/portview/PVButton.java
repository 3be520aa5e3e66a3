/*
 * Button made by ViewFactory.createButton: its AWT component, action listeners, enabled state and
 * label.
 */
package com.lorvolix.portview;

import java.awt.Component;
import java.awt.event.ActionListener;

public interface PVButton
{
    Component getComponent ();
    void addActionListener (ActionListener l);
    void setEnabled (boolean enabled);
    void setLabel (String label);
}
