/*
 * Creates the PV widgets (frames, menus, panels, controls, dialogs, text fields and areas, scroll
 * panes and radio groups), each returned as its PV interface. A group from createRadioGroup is
 * passed to the three-argument createCheckbox. getFactoryType reports which kind of factory this
 * is, and PortView holds the factory in use.
 */
package com.lorvolix.portview;

import java.awt.Frame;

public interface ViewFactory
{
    int getFactoryType ();
    PVFrame createFrame ();
    PVFrame createFrame (String title);
    PVMenuBar createMenuBar ();
    PVMenu createMenu (String caption);
    PVMenuItem createMenuItem (String caption);
    PVMenuItem createMenuItem (String caption, int key);
    PVCheckboxMenuItem createCheckboxMenuItem (String caption, boolean state);
    PVPanel createPanel ();
    PVButton createButton (String caption);
    PVLabel createLabel (String text);
    PVCanvas createCanvas ();
    PVCheckbox createCheckbox (String name);
    PVCheckbox createCheckbox (String name, boolean state);
    PVCheckbox createCheckbox (String label, PVRadioGroup group, boolean state);
    PVChoice createChoice ();
    PVDialog createDialog (Frame owner, boolean isModal);
    PVTextField createTextField (String text);
    PVTextField createTextField (String text, int cols);
    PVTextArea createTextArea (int rows, int cols);
    PVScrollPane createScrollPane ();
    PVRadioGroup createRadioGroup ();
}
