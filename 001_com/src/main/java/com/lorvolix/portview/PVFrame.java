/*
 * Window made by ViewFactory.createFrame: it takes a layout, a PVMenuBar, child components with or
 * without a string, and window listeners, and is then packed and shown.
 */
package com.lorvolix.portview;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.WindowListener;

public interface PVFrame
{
    Component getComponent ();
    void setFrameLayout (LayoutManager layout);
    void setPVMenuBar (PVMenuBar bar);
    PVMenuBar getPVMenuBar ();
    Component add (Component comp);
    Component add (String cstr, Component comp);
    void addWindowListener (WindowListener l);
    void pack ();
    void setVisible (boolean visible);
}
