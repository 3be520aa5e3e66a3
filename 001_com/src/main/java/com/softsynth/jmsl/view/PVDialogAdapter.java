/*
 * Wraps a dialog made by the view factory that is current when the adapter is built, and passes
 * each call straight to it, so callers can build dialogs without knowing which toolkit that
 * factory uses.
 */
package com.softsynth.jmsl.view;

import com.softsynth.jmsl.JMSL;

import com.lorvolix.portview.PVDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;

/** A dialog made by the current view factory. */
public class PVDialogAdapter {
	private PVDialog dialog;

	public PVDialogAdapter(Frame owner, boolean modal) {
		// The factory is read once here, so changing it afterwards leaves this dialog as it is.
		dialog = JMSL.getViewFactory().createDialog(owner, modal);
	}

	public Component getComponent() {
		return dialog.getComponent();
	}

	public void setFrameLayout(LayoutManager layout) {
		dialog.setFrameLayout(layout);
	}

	public Component add(String constraint, Component comp) {
		return dialog.add(constraint, comp);
	}

	public void setTitle(String title) {
		dialog.setTitle(title);
	}

	public void pack() {
		dialog.pack();
	}

	public void setVisible(boolean visible) {
		dialog.setVisible(visible);
	}

	public void dispose() {
		dialog.dispose();
	}
}
