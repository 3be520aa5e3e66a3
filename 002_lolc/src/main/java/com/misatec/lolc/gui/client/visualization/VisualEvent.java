/*
 * Turns one Event into a colored rectangle for drawing. Width is the event's duration, height
 * grows with its amplitude up to 20, and color comes from VariableColor for the buffer number. The
 * rectangle's bottom edge sits 5 units above the given y.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.util.PatternConversion;
import com.misatec.lolc.gui.client.visualization.util.VariableColor;
import com.misatec.lolc.language.symbol.LolcAmplitude;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

public class VisualEvent {

	private static final int MIN_HEIGHT = 0;
	private static final int MAX_HEIGHT = 20;

	private Color color;
	private float width;
	private float height;
	private Rectangle2D rect;

	private static final int ADJUST_POS_Y = 5;

	public VisualEvent(Event event, int bufNum, float x, float y) {
		color = VariableColor.get(bufNum);
		width = event.getDur();

		height = MIN_HEIGHT + amp2Height(PatternConversion.convertAmp(event.getAmp()))
				* MAX_HEIGHT;

		rect = new Rectangle2D.Float(x, y - height - ADJUST_POS_Y, width, height);
	}

	/**
	 * Maps a dynamic mark name to a fraction of MAX_HEIGHT. For example, mp gives 0.5, so height
	 * is 10 and the rectangle spans y - 15 to y - 5. Enum valueOf throws IllegalArgumentException
	 * for a name that is not a LolcAmplitude constant.
	 */
	private float amp2Height(String amp) {
		switch (LolcAmplitude.valueOf(amp)) {
		case n:
			return 0.0f;
		case ppp:
			return 0.1f;
		case pp:
			return 0.2f;
		case p:
			return 0.3f;
		case mp:
			return 0.5f;
		case mf:
			return 0.6f;
		case f:
			return 0.7f;
		case ff:
			return 0.8f;
		case fff:
			return 1.0f;
		default:
			return 0.0f;
		}
	}

	public Rectangle2D getRect() {
		return rect;
	}

	/**
	 * Rebuilds the frame from the stored width and height, so setWidth and setHeight reach the
	 * rectangle only through this call; the top edge is set to y minus 5.
	 */
	public void setLocation(float x, float y) {
		rect.setFrame(x, y - ADJUST_POS_Y, width, height);
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
