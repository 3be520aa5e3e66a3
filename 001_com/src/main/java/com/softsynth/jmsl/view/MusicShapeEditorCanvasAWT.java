package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVCanvas;
import com.lorvolix.portview.awt.PVCanvasAWT;

import java.awt.Graphics;

/**
 * AWT implementation of the canvas used by MusicShapeEditorCanvas.
 */
public class MusicShapeEditorCanvasAWT extends PVCanvasAWT implements PVCanvas {

	MusicShapeEditorCanvas parentCanvas;
	
	public MusicShapeEditorCanvasAWT(MusicShapeEditorCanvas canvas) {
		setParentCanvas(canvas);
	}
	
	/**
	 * Draws the contents of the parent canvas.
	 */
    public void paint( Graphics g2d ) {
    	// All drawing is delegated to the editor canvas. parentCanvas is set in the constructor,
    	// before any paint.
    	parentCanvas.renderMusicShape(g2d);
    }
    
	public MusicShapeEditorCanvas getParentCanvas() {
		return parentCanvas;
	}

	public void setParentCanvas(MusicShapeEditorCanvas editorcanvas) {
		parentCanvas = editorcanvas;
	}
}
