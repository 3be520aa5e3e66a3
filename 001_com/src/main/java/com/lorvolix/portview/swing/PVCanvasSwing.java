/*
 * Wraps a Swing panel as a PVCanvas. The canvas size is set only as a preferred size, which a
 * layout manager may override.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVCanvas;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

public class PVCanvasSwing extends JPanel implements PVCanvas 
{
    public Component getComponent ()
    {
	return this;
    }

    public void setCanvasSize (int width, int height)
    {
	setPreferredSize (new Dimension (width, height));
    }
}
