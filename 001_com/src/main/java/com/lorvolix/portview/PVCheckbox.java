/*
 * Checkbox made by ViewFactory.createCheckbox: its AWT component, item listeners, and a checked
 * state that can be read and set.
 */
package com.lorvolix.portview;

import java.awt.Component;
import java.awt.event.ItemListener;

public interface PVCheckbox
{
    Component getComponent ();
    void addItemListener (ItemListener l);
    boolean getState ();
    void setState (boolean state);
}
