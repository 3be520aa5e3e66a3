/*
 * Holds the three Processing fonts used for console info bars, one per FontType. The fonts are
 * created once with fixed faces and sizes, and ConsoleStack fetches one through getFont each time
 * it adds a bar.
 */
package com.misatec.lolc.gui.server.visualization;

import processing.core.PApplet;
import processing.core.PFont;

public class FontLibrary {

	private PFont assignFont;
	private PFont schedFont;
	private PFont chatFont;
	
	public FontLibrary(String fontStyle, PApplet p5) {
		// The sizes are 30, 35 and 43 points. Each InfoBar keeps the PFont it was given, so a
		// setter only affects bars added after it is called.
		this.assignFont = p5.createFont("Minion Pro", 30.0f);
		this.schedFont = p5.createFont("Cambria", 35.0f);
		this.chatFont = p5.createFont("American Typewriter", 43.0f);
	}
	
	/**
	 * Each of the three constants has its own case, so default is not reached for a non-null type.
	 * A null type throws NullPointerException at the switch.
	 */
	public PFont getFont(FontType type) {
		
		switch(type) {
		case ASSIGN:
			return assignFont;
		case SCHED:
			return schedFont;
		case CHAT:
			return chatFont;
		default:
			return assignFont;
		}
		
	}
	
	public PFont getAssignFont() {
		return assignFont;
	}
	
	public void setAssignFont(PFont assignFont) {
		this.assignFont = assignFont;
	}
	
	public PFont getSchedFont() {
		return schedFont;
	}
	
	public void setSchedFont(PFont schedFont) {
		this.schedFont = schedFont;
	}
	
	public PFont getChatFont() {
		return chatFont;
	}

	public void setChatFont(PFont chatFont) {
		this.chatFont = chatFont;
	}
	
	public enum FontType {
		ASSIGN, SCHED, CHAT 
	}
}
