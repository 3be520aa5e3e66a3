/*
 * Swing drawing surface for MusicShapeEditorCanvas: each repaint hands its Graphics to that
 * canvas's renderMusicShape, which holds all drawing logic and state.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.swing.PVCanvasSwing;

import java.awt.Graphics;

public class MusicShapeEditorCanvasSwing extends PVCanvasSwing {

	MusicShapeEditorCanvas parentCanvas;
	
	public MusicShapeEditorCanvasSwing(MusicShapeEditorCanvas canvas) {
		setParentCanvas(canvas);
	}
	
	/**
	 * Draws the contents of the parent canvas.
	 */
	@Override
	public void paintComponent( Graphics g ) {
		// The superclass paints first, so the shape is drawn over a freshly painted background.
		super.paintComponent(g);
		parentCanvas.renderMusicShape(g);
	}
	
	public MusicShapeEditorCanvas getParentCanvas() {
		return parentCanvas;
	}

	public void setParentCanvas(MusicShapeEditorCanvas editorcanvas) {
		parentCanvas = editorcanvas;
	}
}
