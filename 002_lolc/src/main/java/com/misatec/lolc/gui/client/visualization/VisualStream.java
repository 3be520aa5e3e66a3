/*
 * Builds one bordered row for a stream: its variable name on the left, a VisualPattern drawing of
 * its events in the center and its user name on the right. The variable name is also kept in a
 * field so callers can tell rows apart.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.event.Stream;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VisualStream extends JPanel {

	private static final long serialVersionUID = 6246835228361186821L;
	
	private VisualPattern pattern;
	private String varName;
	
	public VisualStream(Stream stream, boolean color) {
		pattern = new VisualPattern(stream);
		setVarName(stream.getVarName());
		setLayout(new BorderLayout());
		
		JLabel label = new JLabel(stream.getVarName());
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(label);
		// Both side panels use LEFT_TRIM (80) by PATTERN_HEIGHT (30), so BorderLayout gives the
		// pattern whatever width is left, about 180 of the 340 preferred width.
		panel.setPreferredSize(new Dimension((int)VisualPattern.LEFT_TRIM,(int)VisualPattern.PATTERN_HEIGHT));
		
		
		add(panel, BorderLayout.WEST);
		add(pattern, BorderLayout.CENTER);
		
		label = new JLabel(stream.getUserName());
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		panel = new JPanel(new FlowLayout());
		panel.add(label);
		panel.setPreferredSize(new Dimension((int)VisualPattern.LEFT_TRIM,(int)VisualPattern.PATTERN_HEIGHT));
		add(panel, BorderLayout.EAST);
		
		if (color){
			setBackground(new Color(0, 223, 223));
			// Only the three direct children are tinted (both side panels and the pattern), and
			// the labels show their panel's color through them because a JLabel is not opaque by
			// default.
			for (int i = 0; i < getComponentCount(); i++) getComponent(i).setBackground(new Color(0, 223, 223));
		}
		
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		
		setPreferredSize(new Dimension(340, (int)VisualPattern.PATTERN_HEIGHT));
	}
	
	public void setVarName(String varName) {
		this.varName = varName;
	}
	
	public String getVarName() {
		return varName;
	}
}
