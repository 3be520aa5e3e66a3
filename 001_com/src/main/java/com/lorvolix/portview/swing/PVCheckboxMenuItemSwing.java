/*
 * Exposes a checkbox menu item through PVCheckboxMenuItem and keeps the one-second click guard of
 * SafeJCheckBoxMenuItem. It also remembers the menu it was added under, which PVMenuSwing and
 * PVMenuItemSwing set when they add it.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVCheckboxMenuItem;
import com.lorvolix.portview.PVMenuItem;

import java.awt.event.InputEvent;

import javax.swing.KeyStroke;

public class PVCheckboxMenuItemSwing extends SafeJCheckBoxMenuItem 
					     implements PVCheckboxMenuItem
{
    PVMenuItem pvMenuItemParent;

    public void setParentPVMenuItem (PVMenuItem parent)
    {	
	pvMenuItemParent = parent;
    }

    public PVCheckboxMenuItemSwing (String caption, boolean state)
    {
	super (caption, state);
    }

    /**
     * Goes through the guarded model's setSelected, so a change that comes within a second of the
     * last one is silently dropped.
     */
    public void setState (boolean isChecked)
    {
	super.setSelected (isChecked);
    }

    /**
     * The accelerator is always Ctrl plus the given key code.
     */
    public void setKeyShortcut (int key)
    {
	super.setAccelerator (
	      KeyStroke.getKeyStroke (key, InputEvent.CTRL_MASK));
    }

    public PVMenuItem getParentMenuItem()
    {
	return pvMenuItemParent;
    }
}
