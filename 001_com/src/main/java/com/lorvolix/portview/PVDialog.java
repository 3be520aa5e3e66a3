/*
 * Dialog made by ViewFactory.createDialog for an owner frame, modal or not: it takes a layout, a
 * menu bar, child components and a title, and can be packed, shown and disposed.
 */
package com.lorvolix.portview;

import java.awt.Component;
import java.awt.LayoutManager;

public interface PVDialog
{
    Component getComponent ();
    void setFrameLayout (LayoutManager layout);
    void setPVMenuBar (PVMenuBar bar);
    PVMenuBar getPVMenuBar ();
    Component add (Component comp);
    Component add (String cstr, Component comp);
    void setTitle (String title);
    void pack ();
    void setVisible (boolean visible);
    void dispose ();
}
