/*
 * Stacks a SortPane above a FilterPane, both built on the same PatternListPane. update runs the
 * filter first, then re-applies the last chosen sort to the pane's stream.
 */
package com.misatec.lolc.gui.client.visualization;

import javax.swing.Box;
import javax.swing.JPanel;

public class VariableOrganizePane extends JPanel {

	private static final long serialVersionUID = -6555220819651488410L;

	private SortPane sortPane;
	private FilterPane filterPane;

	public VariableOrganizePane(PatternListPane pListPane) {
		
		sortPane = new SortPane(pListPane);
		filterPane = new FilterPane(pListPane);
		
		Box box = Box.createVerticalBox();
		box.add(sortPane);
		box.add(filterPane);
		
		setSize(200, 510);
		add(box);
	}

	public void update() {
		filterPane.filterAction();
		sortPane.sortAction();
	}
}
