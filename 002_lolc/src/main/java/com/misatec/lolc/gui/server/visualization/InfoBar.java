/*
 * Draws one line of console text as a full-width band. The band is a half-transparent white
 * rectangle, then a half-transparent rectangle in the style's background colour on top, then the
 * info string in the style's font colour and the given font. ConsoleStack creates these bars and
 * lays them out by their heights.
 */
package com.misatec.lolc.gui.server.visualization;

import com.misatec.lolc.gui.util.GUIConstants;
import com.misatec.lolc.gui.util.P5Style;

import processing.core.PApplet;
import processing.core.PFont;

/** InfoBar is a rectangle (non-quad) with white transparent background
 *  and a content string drawn in stylized fashion within the rectangle.
 *  
 *
 */
public class InfoBar {
	private PApplet p5;
	private P5Style style;
	private int height;
	private String info;
	private PFont font;
	
	public InfoBar(String info, P5Style style, int height, PFont font, PApplet p5) {
		this.info = info;
		this.style = style;
		this.height = height;
		this.p5 = p5;
		this.font = font;
	}
	
	public void draw(int left, int top) {
		// The white layer at alpha 125 goes down first, so the tinted layer drawn next at the same
		// alpha blends over white and not straight over the sketch background.
		p5.fill(255, 255, 255, 125);
		p5.noStroke();
		p5.rectMode(PApplet.CORNER);
		p5.rect(left, top, GUIConstants.SERVER_VISUAL_WIDTH, height);

		
		p5.fill(style.getBgColor()[0], style.getBgColor()[1], style.getBgColor()[2], 125);
		p5.noStroke();
		p5.rectMode(PApplet.CORNER);
		p5.rect(left, top, GUIConstants.SERVER_VISUAL_WIDTH, height);
		p5.fill(style.getFontColor()[0], style.getFontColor()[1], style.getFontColor()[2]);
		p5.textFont(font);
		p5.textAlign(PApplet.LEFT, PApplet.TOP);

		// TOP alignment puts the top of the text at the band's top edge, 10 px in from the left.
		p5.text(info, left + 10, top);
		
	}

	/**
	 * ConsoleStack uses this both to place the next bar below this one and to total the stack
	 * against the visual height.
	 */
	public int getHeight() {
		return height;
	}
	
}
