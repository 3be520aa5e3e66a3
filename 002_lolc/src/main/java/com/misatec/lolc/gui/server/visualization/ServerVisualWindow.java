/*
 * Processing sketch that draws the server view. Each frame it clears to the theme background,
 * paints the console stack from the top-left corner, then the performer table and the measure and
 * beat bar near the bottom-right. All three child views draw onto this sketch with one shared
 * P5Style theme. Add and remove calls, which ServerVisualFrame forwards, change the children's
 * contents between frames.
 */
package com.misatec.lolc.gui.server.visualization;

import com.misatec.lolc.gui.util.GUIConstants;
import com.misatec.lolc.gui.util.P5Color;
import com.misatec.lolc.gui.util.P5Style;

import processing.core.PApplet;

public class ServerVisualWindow extends PApplet {
	private static final long serialVersionUID = 2493925694852914714L;
	private PerformerWindow performerWindow;
	private ConfigWindow configWindow;
	private ConsoleStack consoleStack;
	
	/* change theme of the server here */
	private P5Style style = new P5Style(P5Color.MIDNIGHT_GREEN, P5Color.ALICE_BLUE, P5Color.ALICE_BLUE, "American Typewriter", 20);
	
	public ServerVisualWindow() {
		performerWindow = new PerformerWindow(style, this);
		configWindow = new ConfigWindow(style, this);
		consoleStack = new ConsoleStack(this);
	}
	
	@Override
	public void setup() {
		// These constants also set the InfoBar width, the ConsoleStack height limit and the sizes
		// in the frame's MODES.
		size(GUIConstants.SERVER_VISUAL_WIDTH, GUIConstants.SERVER_VISUAL_HEIGHT);
		smooth();
	}
	
	@Override
	public void draw() {
		
		// The whole view is repainted every frame, so clearing first erases the previous frame.
		background(style.getBgColor()[0], style.getBgColor()[1], style.getBgColor()[2]);
		// The console stack is drawn first, so the performer and config panels paint over any bars
		// behind them.
		consoleStack.draw();
	
		/* draw the performer window */
		performerWindow.draw(GUIConstants.SERVER_VISUAL_WIDTH - PerformerWindow.WIDTH - 50,
				GUIConstants.SERVER_VISUAL_HEIGHT - PerformerWindow.ROW_HEIGHT * (performerWindow.getPerformerSize() + 1) 
				- 80);
		
		// The bar's left edge is WIDTH minus 300 and its top is HEIGHT minus 70, 30 tall. The
		// performer window above it sits one ROW_HEIGHT higher for each performer, plus one row.
		configWindow.draw(GUIConstants.SERVER_VISUAL_WIDTH - ConfigWindow.WIDTH - 50,
				GUIConstants.SERVER_VISUAL_HEIGHT - ConfigWindow.HEIGHT - 40);
	}
	
	public void addPerformer(String name, String color) {
		performerWindow.addPerformer(name, color);
	}
	
	public void removePerformer(String name) {
		performerWindow.removePerformer(name);
	}
	
	public void addInfoBar(String info, String name, int height, FontLibrary.FontType fontSize) {
		// The bar takes the colours of the named performer's style from PerformerWindow.
		consoleStack.addInfoBar(info, performerWindow.getPerformerStyle(name), height, fontSize);
	}
	
	public void removeInfoBar(int index) {
		consoleStack.removeInfoBar(index);
	}
	
	public P5Style getPerformerStyle(String name) {
		return performerWindow.getPerformerStyle(name);
	}

	public void addInfoBar(String info, int height, FontLibrary.FontType fontSize) {
		// Without a performer name, ConsoleStack's own fixed style is used.
		consoleStack.addInfoBar(info, height, fontSize);
	}
	
}
