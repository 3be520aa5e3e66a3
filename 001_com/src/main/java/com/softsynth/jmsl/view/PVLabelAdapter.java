/*
 * Implements the label interface by forwarding each call to a label that the current view factory
 * creates in the constructor, so the adapter can stand wherever a plain label is expected.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVLabel;
import com.softsynth.jmsl.JMSL;

import java.awt.Component;

/** A label made by the current view factory. */
public class PVLabelAdapter implements PVLabel {
	private PVLabel label;

	public PVLabelAdapter(String text) {
		label = JMSL.getViewFactory().createLabel(text);
	}

	public Component getComponent() {
		return label.getComponent();
	}

	public void setAlignment(int alignment) {
		label.setAlignment(alignment);
	}
}
