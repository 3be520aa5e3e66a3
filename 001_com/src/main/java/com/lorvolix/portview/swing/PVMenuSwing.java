/*
 * Adapts a Swing menu to PVMenu. Children added here get this menu as their parent, and items can
 * be counted, fetched by index or removed.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVCheckboxMenuItem;
import com.lorvolix.portview.PVMenu;
import com.lorvolix.portview.PVMenuItem;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PVMenuSwing extends JMenu implements PVMenu
{
    PVMenuItem pvMenuItemParent;

    public void setParentPVMenuItem (PVMenuItem parent)
    {	
	pvMenuItemParent = parent;
    }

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

    public int getPVMenuItemCount()
    {
	return getItemCount();
    }

    /**
     * getItem returns null for separators, and the cast fails for an item that does not implement
     * PVMenuItem.
     */
    public PVMenuItem getPVMenuItem (int index)
    {
	return (PVMenuItem)getItem (index);
    }

    public PVMenuItem getParentMenuItem()
    {
	return pvMenuItemParent;
    }

    /**
     * Removing an item does not clear that item's parent reference.
     */
    public void remove (PVMenuItem item)
    {
	super.remove ((JMenuItem)item);
    }

    /**
     * The key is ignored here, and JMenu itself does not accept accelerators.
     */
    public void  setKeyShortcut (int key) {
    }
}
