/*
 * Implements the panel interface by forwarding layout, add and component calls to one panel from
 * the view factory.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVPanel;
import com.softsynth.jmsl.JMSL;

import java.awt.Component;
import java.awt.LayoutManager;

/** A panel made by the current view factory. */
public class PVPanelAdapter implements PVPanel {
	/**
	 * A field initializer, so the factory is asked once per adapter, before any constructor body
	 * runs.
	 */
	private PVPanel panel = JMSL.getViewFactory().createPanel();

	public Component getComponent() {
		return panel.getComponent();
	}

	public void setLayout(LayoutManager layout) {
		panel.setLayout(layout);
	}

	public Component add(Component comp) {
		return panel.add(comp);
	}

	public Component add(String constraint, Component comp) {
		return panel.add(constraint, comp);
	}
}
