package com.misatec.lolc.gui.server;

import com.misatec.lolc.gui.LogWindow;
import com.misatec.lolc.gui.server.visualization.ServerVisualFrame;
import com.misatec.lolc.network.server.ServerNetwork;

import javax.swing.SwingUtilities;

/**
 * ServerGUI is responsible for generating various Swing components of the Server (not client) user interface.
 * These components include a Message Log Window and a Global Configuration Panel. 
 */
public class ServerGUI {
	private GlobalConfigPanel globalPanel;

	/**
	 * Constructs the ServerGUI
	 * @param server Current ServerNetwork
	 */
	public ServerGUI(final ServerNetwork server) {
		// All windows are built later on the Swing event thread. The constructor returns before
		// any of them exist.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The log window is shown first, then the config panel, then the visual frame.
				LogWindow.getLogWindow().setVisible(true);
				globalPanel = new GlobalConfigPanel(server);
				ServerVisualFrame.getVisualFrame().setVisible(true);
			}
		});
	}
	
	/**
	 * Returns null until the queued task on the event thread has run.
	 */
	public GlobalConfigPanel getGlobalPanel() {
		return globalPanel;
	}
	
	public void setGlobalPanel(GlobalConfigPanel globalPanel) {
		this.globalPanel = globalPanel;
	}
	
	/**
	 * Method that runs when ServerGUI is called directly.
	 */
	public static void main(String[] args) {
		new ServerGUI(null);
	}
}
