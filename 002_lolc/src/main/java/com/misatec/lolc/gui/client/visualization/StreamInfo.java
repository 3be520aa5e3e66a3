/*
 * Builds one list row for a variable: a 16 by 16 colour swatch on the left and the name in a
 * label, with the name also kept for lookups.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.gui.client.visualization.util.VariableColor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A list row: the variable's name beside a swatch of its sound's colour.
 */
public class StreamInfo extends JPanel {
	private static final long serialVersionUID = 3181957263407452115L;
	private String varName;

	public StreamInfo(int bufNum, String varName) {
		this.varName = varName;
		JPanel swatch = new JPanel();
		swatch.setPreferredSize(new Dimension(16, 16));
		// A buffer number that has no entry in VariableColor gets grey.
		swatch.setBackground(VariableColor.contains(bufNum) ? VariableColor.get(bufNum) : Color.GRAY);
		JLabel label = new JLabel(varName);
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		// This leaves a 5-pixel horizontal gap between the swatch and the name, and no vertical
		// gap.
		setLayout(new BorderLayout(5, 0));
		add(swatch, BorderLayout.WEST);
		add(label, BorderLayout.CENTER);
	}

	public String getVarName() {
		return varName;
	}

	/**
	 * Only the row panel's background changes; the swatch keeps its own colour.
	 */
	public void setSelected() {
		setBackground(Color.LIGHT_GRAY);
	}

	public void setDeselected() {
		setBackground(Color.WHITE);
	}
}
