/*
 * Holds the colours and font of a Processing element. Each colour is an int array that callers
 * such as PerformerWindow read as red, green and blue at indices 0 to 2.
 */
package com.misatec.lolc.gui.util;

/**
 * Colours and font of a Processing sketch element.
 */
public class P5Style {
	private int[] bgColor;
	private int[] lineColor;
	private int[] fontColor;
	private String fontStyle;
	private int fontSize;

	/**
	 * The arrays are stored, not copied, so changing one afterwards changes every style that
	 * shares it.
	 */
	public P5Style(int[] bgColor, int[] lineColor, int[] fontColor, String fontStyle, int fontSize) {
		this.bgColor = bgColor;
		this.lineColor = lineColor;
		this.fontColor = fontColor;
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
	}

	public int[] getBgColor() {
		return bgColor;
	}

	public int[] getLineColor() {
		return lineColor;
	}

	public int[] getFontColor() {
		return fontColor;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public int getFontSize() {
		return fontSize;
	}
}
