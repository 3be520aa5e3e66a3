/*
 * Builds a single, lazily created "Pattern Library" frame that puts a pattern list pane beside a
 * data modeling pane. The list pane also runs on its own thread, and the data pane is given a
 * reference to it. The frame offers refresh and clear calls that pass through to the sub-panes of
 * both panes. It also carries a hidden menu bar of window actions.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.gui.client.textEdit.action.FocusTextEdit;
import com.misatec.lolc.gui.client.textEdit.action.KillAction;
import com.misatec.lolc.gui.client.textEdit.action.NewTextEditAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenAudioAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenChatAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenCounterAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenLogAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenNetworkAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenNotationAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenReferenceAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenTutorialAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenVisualFrameAction;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class VisualWindow extends JFrame{

	private static final long serialVersionUID = 2860869567053911768L;
	
	private static VisualWindow visualWindow = null;
	
	private PatternListPane pListPane;
	private DataModelingPane dataPane;
	
	public VisualWindow () {
		super("Pattern Library");
		pListPane = new PatternListPane();
		// The list pane's thread is started before the data pane is built, so the list pane may
		// already be running when DataModelingPane receives it.
		Thread t = new Thread(pListPane);
		t.start();
		dataPane = new DataModelingPane(pListPane);
		
		Box box = Box.createHorizontalBox();
		box.add(pListPane);
		box.add(dataPane);
		add(box);

		JMenuBar menuBar = new JMenuBar();
		createTab(menuBar);
		// A zero preferred size makes the menu bar take no visible space, while its Window menu
		// actions stay attached to the frame.
		menuBar.setPreferredSize(new Dimension(0, 0));
		setJMenuBar(menuBar);
		
		setSize(600, 510);
		setLocation(0, 280);
		setResizable(false);
	}
	
	/**
	 * Updates variable name, organization information
	 */
	public void update() {
		updateVarOrg();
		// The file name list is cleared before the names are displayed again, so repeated updates
		// do not stack duplicates.
		updateFileName();
	}
	
	private void updateVarOrg() {
		dataPane.getVarOrgPane().update();
	}
	
	private void updateFileName() {
		dataPane.getFileNamePane().clearList();
		dataPane.getFileNamePane().displayFileNames();
		
	}
	
	public static VisualWindow getVisualWindow() {
		// The first call builds the frame and every later call returns that same instance; the
		// frame is never made visible here.
		if(visualWindow == null) visualWindow = new VisualWindow();
		return visualWindow;
	}

	public DataModelingPane getDataPane() {
		return dataPane;
	}

	public void setDataPane(DataModelingPane dataPane) {
		this.dataPane = dataPane;
	}

	public PatternListPane getpListPane() {
		return pListPane;
	}

	public void setpListPane(PatternListPane pListPane) {
		this.pListPane = pListPane;
	}

	public void clearPlayList() {
		dataPane.getPlayListPane().clearPlayList();
		// Both panes keep their own play list state, so each must be cleared.
		pListPane.clearPlayList();
	}
	
	// Create menu for Visual Frame 
	private void createTab(JMenuBar menuBar) {
		JMenu windowMenu = menuBar.add(new JMenu("Window"));
		windowMenu.add(new NewTextEditAction());
		windowMenu.add(new FocusTextEdit());
		windowMenu.add(new OpenChatAction());
		windowMenu.add(new OpenVisualFrameAction());
		windowMenu.add(new OpenNetworkAction());
		windowMenu.add(new OpenAudioAction());
		windowMenu.add(new OpenLogAction());
		windowMenu.add(new OpenCounterAction());
		windowMenu.add(new OpenTutorialAction());
		windowMenu.add(new OpenReferenceAction());
		windowMenu.add(new KillAction());
		windowMenu.add(new OpenNotationAction());
	}
}
