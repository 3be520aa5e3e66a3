package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Stream;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Shows one stream's pattern as a row of VisualEvents, left to right, scaled down to fit
 * MAX_PATTERN_WIDTH.
 */
public class VisualPattern extends JPanel {
	
	private static final long serialVersionUID = -5496208033109058788L;
	
	/** Minimum length of left empty part of the pattern */
	public static final float LEFT_TRIM = 80;
	/** Minimum length of right empty part of the pattern */
	public static final float RIGHT_TRIM = 80;

	/** Maximum width of the pattern */
	public static final float MAX_PATTERN_WIDTH = 220;
	
	/** Maximum height of a VisualEvent */
	public static final float PATTERN_HEIGHT = 30;
	
	/** Maximum recursion allowed while adjusting total length of pattern */
	private static final int MAX_RECURSE = 50;
	
	/** Minimum distance between two VisualEvents */
	private static final float SPACE = 2;
	
	private LinkedList<VisualEvent> events = new LinkedList<VisualEvent>();
	
	private int count;
	
	/**
	 * Constructs a VisualPattern
	 * @param stream The Stream to visualize
	 */
	public VisualPattern(Stream stream) {
		/* Calculate the total length of pattern and adjust */
		float totalWidth = 0;
		// Each event starts at the running total, so events never overlap; the total keeps one
		// trailing SPACE after the last event.
		for (Event event: stream.getPattern().getEvents()) {
			// Each event's sound index must be a valid index into the stream's sound buffers.
			events.add(new VisualEvent(event, stream.getSoundBufs()[event.getSoundIndex()], totalWidth, PATTERN_HEIGHT));
			totalWidth += events.getLast().getWidth() + SPACE;
		}
		
		// Resets the pass counter so every pattern gets up to MAX_RECURSE scaling passes.
		count = 0;
		resetWidth(events, totalWidth);
		
		setSize(240, 40);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		for (VisualEvent event: events) {
			// Zero-height events take up width but are not drawn.
			if (event.getHeight() != 0) {
				g2d.setColor(event.getColor());
				g2d.fill(event.getRect());
				g2d.draw(event.getRect());
			}
		}
	}
	
	/**
	 * Method to adjust in total length of the pattern to MAX_PATTERN_WIDTH in each recursion
	 * @param events The adjusting list of VisualEvents
	 * @param totalWidth The total length of the pattern
	 */
	private void resetWidth(LinkedList<VisualEvent> events, float totalWidth) {
		// Stops once the pattern fits or after MAX_RECURSE passes. Because every event keeps at
		// least 1 plus SPACE, 80 events can never go below 240, so only the cap ends that case.
		if (totalWidth > MAX_PATTERN_WIDTH && count++ < MAX_RECURSE) {
			int newWidth = 0;
			int newTotalWidth = 0;
			for (VisualEvent event : events) {
				// Scales each width by the same factor, truncated to int. Example: total 440 gives
				// factor 0.5, so width 30 becomes 15.
				newWidth = (int)(event.getWidth() * (MAX_PATTERN_WIDTH / totalWidth));
				if (newWidth < 1) newWidth = 1;
				event.setWidth(newWidth);
				// Bottom-aligns the event inside the PATTERN_HEIGHT strip.
				event.setLocation(newTotalWidth, PATTERN_HEIGHT - event.getHeight());
				newTotalWidth += newWidth + SPACE;
			}
			resetWidth(events, newTotalWidth);
		}
	}

}
