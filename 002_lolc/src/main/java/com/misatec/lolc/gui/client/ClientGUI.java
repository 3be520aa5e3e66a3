/*
 * Starts the client's windows in two steps. launchConfig opens the audio device dialog, and
 * launchApp, called from that dialog, hides it and shows the main windows.
 */
package com.misatec.lolc.gui.client;

import com.misatec.lolc.gui.LogWindow;
import com.misatec.lolc.gui.client.textEdit.TextEditor;
import com.misatec.lolc.gui.client.visualization.VisualWindow;

import javax.swing.SwingUtilities;

public class ClientGUI {
	private static AudioDialog dialog = null;
	
	private static boolean appLaunched = false;
	
	public static void launchConfig() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		        dialog = new AudioDialog();
		        dialog.setVisible(true);
			}
		});
	}
	
	public static void launchApp() {
		// The flag is set at once on the caller's thread, before the queued windows appear. The
		// queued task hides dialog, so launchConfig must have created it first.
		appLaunched = true;
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.setVisible(false);
				VisualWindow.getVisualWindow().setVisible(true);
				InfoWindow.getInfoWindow().setVisible(true);
				LogWindow.getLogWindow().setVisible(true);
				TextEditor.setTextEditor(new TextEditor());
				CounterPanel.getCounterPanel().setVisible(true);
				ClientNetworkPanel.getNetPanel().setVisible(true);
			}
		});
	}
	
	public static boolean isAppLaunched() {
		return appLaunched;
	}
}
