/*
 * Panel made by ViewFactory.createPanel that takes a layout and child components, with or without
 * a string.
 */
package com.lorvolix.portview;

import java.awt.Component;
import java.awt.LayoutManager;

public interface PVPanel
{
    Component getComponent ();
    void setLayout (LayoutManager layout);
    Component add (Component comp);
    Component add (String cstr, Component comp);
}
