package com.misatec.lolc.gui.server.visualization;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.gui.util.P5Style;

import processing.core.PApplet;
import processing.core.PFont;

/** A window that displays the configuration info of the entire environment
 *  At its current state, it will only display the temporal information 
 *  of the environment such as current measure and current beat.
 *
 */
public class ConfigWindow {
	private PApplet p5;
	private PFont title;
	private PFont font;
	private P5Style style;
	
	public static final int WIDTH = 250;
	public static final int HEIGHT = 30;
	
	public ConfigWindow(P5Style style, PApplet p5) {
		this.style = style;
		this.p5 = p5;
		
		// The title font is 4 points larger than the body font; it is used for the measure and
		// beat numbers.
		this.title = p5.createFont(style.getFontStyle(), style.getFontSize() + 4);
		this.font = p5.createFont(style.getFontStyle(), style.getFontSize());
	}
	
	/**
	 * 
	 * @param left upper left point of the config bar location
	 * @param top upper left point of the config bar location
	 */
	public void draw(int left, int top) {
		p5.fill(style.getBgColor()[0], style.getBgColor()[1], style.getBgColor()[2]);
		p5.stroke(style.getLineColor()[0], style.getLineColor()[1], style.getLineColor()[2]);
		p5.rectMode(PApplet.CORNER);
		p5.rect(left, top, WIDTH, HEIGHT);
		p5.fill(style.getFontColor()[0], style.getFontColor()[1], style.getFontColor()[2]);
		p5.textFont(title);
		p5.textAlign(PApplet.LEFT, PApplet.BASELINE);
		// Text baseline sits 7 px above the bar's bottom edge, e.g. top + 23 for the 30 px bar,
		// and starts 5 px in.
		drawCounter(left + 5, top + HEIGHT - 7);
	}
	
	/**
	 * Leaves the body font selected, which is why draw selects the title font again before each
	 * call.
	 */
	private void drawCounter(int left, int top) {
		// Offsets add to the 5 px already applied by draw, so the measure number starts 10 px
		// inside the bar.
		p5.text(GlobalEnvironment.getGlobalEnv().getCurrentMeasure(), left + 5, top);
		p5.textFont(font);
		p5.text("measure", left + 80, top);
		p5.textFont(title);
		p5.text(GlobalEnvironment.getGlobalEnv().getCurrentBeat(), left + 180, top);
		p5.textFont(font);
		p5.text("beat", left + 200, top);
	}
}
