/*
 * Adapts a Swing menu item to PVMenuItem. It records this item as the parent of each child added
 * under it, so the structure can be walked back up through getParentMenuItem.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVCheckboxMenuItem;
import com.lorvolix.portview.PVMenu;
import com.lorvolix.portview.PVMenuItem;

import java.awt.event.InputEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class PVMenuItemSwing extends JMenuItem implements PVMenuItem
{
    PVMenuItem pvMenuItemParent;

    public void setParentPVMenuItem (PVMenuItem parent)
    {	
	pvMenuItemParent = parent;
    }

    /**
     * Each add first casts the child to its Swing type and adds it, then points the child's parent
     * reference back at this item.
     */
    public void add (PVMenu menu)
    {
	super.add ((JMenu)menu);
	menu.setParentPVMenuItem (this);
    }

    public void add (PVMenuItem mi)
    {
	super.add ((JMenuItem)mi);
	mi.setParentPVMenuItem (this);
    }

    public void add (PVCheckboxMenuItem mi)
    {
	super.add ((JMenuItem)mi);
	mi.setParentPVMenuItem (this);
    }

    /**
     * The accelerator is Ctrl plus the given key code.
     */
    public void setKeyShortcut (int key) {
	super.setAccelerator (
	      KeyStroke.getKeyStroke (key, InputEvent.CTRL_MASK));
    }

    public PVMenuItem getParentMenuItem()
    {
	return pvMenuItemParent;
    }
}
