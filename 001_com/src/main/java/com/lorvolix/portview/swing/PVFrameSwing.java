/*
 * Adapts a Swing frame to PVFrame. The layout, added children and removeAll all go to the content
 * pane, and menu bars are converted between PVMenuBar and JMenuBar by casting.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.PVMenuBar;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

public class PVFrameSwing extends JFrame implements PVFrame
{
    public PVFrameSwing ()
    {
	// Closing the window from its title bar does nothing unless a window listener acts on the
	// event.
	setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
    }

    public PVFrameSwing (String title)
    {
	super (title);
	setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
    }

    public void setFrameLayout (LayoutManager layout)
    {
	getContentPane().setLayout (layout);
    }

    public void setPVMenuBar (PVMenuBar bar)
    {
	// The bar must be a JMenuBar, such as PVMenuBarSwing, or the cast fails.
	super.setJMenuBar ((JMenuBar)bar);
    }

    public PVMenuBar getPVMenuBar ()
    {
	return (PVMenuBar)super.getJMenuBar();
    }

    public Component add (Component comp)
    {
	// Only JComponents are accepted here, and any other AWT component fails the cast.
	return super.getContentPane().add ((JComponent)comp);
    }

    public Component add (String cstr, Component comp)
    {
	return super.getContentPane().add (cstr, (JComponent)comp);
    }

    public Component getComponent ()
    {
	return this;
    }

    /**
     * Clears only the content pane, so the menu bar stays in place.
     */
    public void removeAll ()
    {
	getContentPane().removeAll ();
    }
}
