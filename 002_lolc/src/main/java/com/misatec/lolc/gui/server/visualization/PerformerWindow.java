package com.misatec.lolc.gui.server.visualization;

import com.misatec.lolc.gui.util.P5Color;
import com.misatec.lolc.gui.util.P5Style;

import java.util.LinkedHashMap;
import java.util.Map;

import processing.core.PApplet;
import processing.core.PFont;

/**
 * The list of connected performers, one row each in the colour they chose.
 */
public class PerformerWindow {
	public static final int WIDTH = 250;
	public static final int ROW_HEIGHT = 30;
	private PApplet p5;
	private PFont font;
	private P5Style style;
	private Map<String, P5Style> performers = new LinkedHashMap<String, P5Style>();

	public PerformerWindow(P5Style style, PApplet p5) {
		this.style = style;
		this.p5 = p5;
		this.font = p5.createFont(style.getFontStyle(), style.getFontSize());
		P5Color.initColorTable();
	}

	/**
	 * The performer's bars are drawn in the colour named, a P5Color.COLORS name, with the window's
	 * background colour as text.
	 */
	public synchronized void addPerformer(String name, String colorName) {
		int[] color = P5Color.getColor(colorName);
		performers.put(name, new P5Style(color == null ? style.getBgColor() : color,
				style.getLineColor(), style.getBgColor(), style.getFontStyle(), style.getFontSize()));
	}

	public synchronized void removePerformer(String name) {
		performers.remove(name);
	}

	/**
	 * The performer's style; the window's own for a name that is not a performer.
	 */
	public synchronized P5Style getPerformerStyle(String name) {
		P5Style s = performers.get(name);
		return s == null ? style : s;
	}

	public synchronized int getPerformerSize() {
		return performers.size();
	}

	public synchronized void draw(int left, int top) {
		p5.rectMode(PApplet.CORNER);
		p5.textFont(font);
		p5.textAlign(PApplet.LEFT, PApplet.BASELINE);
		p5.stroke(style.getLineColor()[0], style.getLineColor()[1], style.getLineColor()[2]);
		drawRow(style.getBgColor(), style.getFontColor(), "Performers", left, top);
		int row = 1;
		for (Map.Entry<String, P5Style> performer : performers.entrySet()) {
			drawRow(performer.getValue().getBgColor(), performer.getValue().getFontColor(),
					performer.getKey(), left, top + ROW_HEIGHT * row++);
		}
	}

	private void drawRow(int[] bg, int[] fg, String text, int left, int top) {
		p5.fill(bg[0], bg[1], bg[2]);
		p5.rect(left, top, WIDTH, ROW_HEIGHT);
		p5.fill(fg[0], fg[1], fg[2]);
		p5.text(text, left + 10, top + ROW_HEIGHT - 8);
	}
}
