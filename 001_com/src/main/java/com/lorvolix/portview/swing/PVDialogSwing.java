/*
 * Adapts a Swing dialog to PVDialog. Added components and the layout go to the content pane rather
 * than the dialog itself, and menu bars are cast between PVMenuBar and JMenuBar.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVDialog;
import com.lorvolix.portview.PVMenuBar;

import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuBar;

public class PVDialogSwing extends JDialog implements PVDialog
{
    public PVDialogSwing (Frame owner, boolean isModal)
    {
	super (owner, isModal);
    }

    public Component getComponent ()
    {
	return this;
    }

    public void setPVMenuBar (PVMenuBar bar)
    {
	// Only Swing menu bars such as PVMenuBarSwing can be set here, because any other PVMenuBar
	// implementation fails this cast.
	super.setJMenuBar ((JMenuBar)bar);
    }

    public PVMenuBar getPVMenuBar ()
    {
	return (PVMenuBar)super.getJMenuBar();
    }

    public Component add (Component comp)
    {
	// Components must be Swing JComponents, because a plain AWT component throws
	// ClassCastException here.
	return super.getContentPane().add ((JComponent)comp);
    }

    public Component add (String cstr, Component comp)
    {
	return super.getContentPane().add (cstr, (JComponent)comp);
    }

    public void setFrameLayout (LayoutManager layout)
    {
	getContentPane().setLayout (layout);
    }

}
