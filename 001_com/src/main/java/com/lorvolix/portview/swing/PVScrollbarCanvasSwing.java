/*
 * Paints a scrollbar whose sizes and drawing routines belong to its PVScrollbar owner. On each
 * repaint it first reports any width change to the owner. It then fills the owner's image area
 * with the owner's background color and draws a black border. Finally it asks the owner to draw
 * both arrows and the scroll rectangle.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVCanvas;
import com.lorvolix.portview.PVScrollbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class PVScrollbarCanvasSwing extends JPanel 
				    implements PVCanvas 
{
    PVScrollbar parent;
    /**
     * Holds the width last reported to the owner. The value -1 means nothing has been reported
     * yet, so the first paint always reports.
     */
    int oldWidth = -1;

    public PVScrollbarCanvasSwing (PVScrollbar parent)
    {
	super ();
	this.parent = parent;
    }

    public void paintComponent (Graphics g)
    {
	super.paintComponent (g);

	// Runs before any drawing, so the owner hears about a resize before it is asked for its image
	// sizes.
	checkIfSizeChanged();

	g.setColor (parent.getSBBackgroundColor());

	g.fillRect (0, 0, parent.getImgWidth(), parent.getImgHeight());
	
	g.setColor (Color.black);

	// top
	g.drawLine (0, 0, parent.getImgWidth() - 1, 0);	

	// right side
	g.drawLine (parent.getImgWidth() - 1, 0,
		    parent.getImgWidth() - 1, parent.getImgHeight() - 1);

	// bottom
	g.drawLine (parent.getImgWidth() - 1, parent.getImgHeight() - 1,
		    0, parent.getImgHeight() -1 );			

	// left side
	g.drawLine (0,0,0,parent.getImgHeight() -1);

	parent.drawLeftArrow (g);
	    
	parent.drawRightArrow (g);
	    
	parent.drawScrollRect (g);
    }

    private void checkIfSizeChanged()
    {
	// Only the width is compared, so a change in height alone is not passed to the owner.
	if (getBounds().width != oldWidth)
	{
	    parent.setSize (getBounds().width, getHeight());
	    oldWidth = getBounds().width;
	}
    }

    public Component getComponent ()
    {
	return this;
    }

    public void setCanvasSize (int width, int height)
    {
	setPreferredSize (new Dimension (width, height));
    }
}
