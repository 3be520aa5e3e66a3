package com.misatec.lolc.gui.server.visualization;

import com.misatec.lolc.gui.util.GUIConstants;
import com.misatec.lolc.gui.util.P5Color;
import com.misatec.lolc.gui.util.P5Style;

import java.util.LinkedList;

import processing.core.PApplet;

/** A stack of graphical elements that sequentially comes in;
 *  the oldest elements are dropped once the stack no longer fits
 *  the visual height.
 *  
 *  The elements are kept in a linked list. Everytime stack elements
 *  are rendered, the list will be iterated through.
 *
 */
public class ConsoleStack {
	
	private PApplet p5;
	private LinkedList<InfoBar> infoBars;
	private InfoBar infoBar;
	private int stackSize;
	private FontLibrary fontLib;
	
	public ConsoleStack(PApplet p5) {
		this.p5 = p5;
		this.infoBars = new LinkedList<InfoBar>();
		this.fontLib = new FontLibrary("American Typewriter", p5);
	}
	
	/**
	 * Newest bars are drawn first, at the top. Each top advances by the bar's height minus 5, so
	 * neighbours overlap by 5 px: with 40 px bars the tops are 0, 35, 70.
	 */
	public void draw() {
		checkStackSize();
		stackSize = 0;
		synchronized (infoBars) {
			// the element last added onto the stack is drawn first, at the top
			for (int i = infoBars.size() - 1; i >= 0; i--) {
				infoBar = infoBars.get(i);
				infoBar.draw(0, stackSize);
				stackSize += infoBar.getHeight() - 5;
			}
		}
	}
	
	public void addInfoBar(String info, P5Style style, int height, FontLibrary.FontType fontSize) {
		synchronized (infoBars) {
			infoBars.add(new InfoBar(info, style, height, fontLib.getFont(fontSize), p5));
		}
	}
	/**
	 * Index 0 is the oldest bar, which is drawn lowest.
	 */
	public void removeInfoBar(int index) {
		synchronized (infoBars) {
			infoBars.remove(index);
		}
	}
	
	/**
	 * Uses a fixed pink-on-blue style instead of a performer's style.
	 */
	public void addInfoBar(String info, int height, FontLibrary.FontType fontSize) {
		synchronized (infoBars) {
			infoBars.add(new InfoBar(info, 
                                 new P5Style(P5Color.LIGHT_PINK, P5Color.ALICE_BLUE, P5Color.ALICE_BLUE, "American Typewriter", 20), 
                                 height, 
                                 fontLib.getFont(fontSize),
                                 p5));
		}
	}
	
	/**
	 * Sums full heights without the 5 px overlap, so bars are dropped a little earlier than the
	 * drawn height requires. Removes the oldest bar and rechecks until the sum fits the visual
	 * height.
	 */
	public void checkStackSize() {
		
		int stackSize = 0;
		synchronized (infoBars) {
			for (int i = 0; i < infoBars.size(); i++) {
				stackSize += infoBars.get(i).getHeight();
			}
		}
		if (stackSize > GUIConstants.SERVER_VISUAL_HEIGHT) {
			synchronized (infoBars) {
				infoBars.removeFirst();
			}
			checkStackSize();
		}
	}
}
