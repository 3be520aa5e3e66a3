/*
 * Adapts a Swing menu bar to PVMenuBar, and each added PVMenu must be a Swing JMenu.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVMenu;
import com.lorvolix.portview.PVMenuBar;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class PVMenuBarSwing extends JMenuBar implements PVMenuBar
{
    public void add (PVMenu menu)
    {
	super.add ((JMenu)menu);
    }
}
