/*
 * Window listener that hides and then disposes any window asking to close, releasing its native
 * resources.
 */
package com.softsynth.jmsl.util;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloser extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
		Window window = e.getWindow();
		window.setVisible(false);
		window.dispose();
	}
}
