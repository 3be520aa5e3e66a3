/*
 * Displays the HTML reference page from DOC_PATH in a read-only, scrollable frame of fixed size.
 * getRefWindow creates the frame once and returns it afterwards, and the constructor leaves it
 * hidden. Its collapsed menu bar carries the same Window actions as the other client frames.
 */
package com.misatec.lolc.gui.client;

import com.misatec.lolc.gui.client.textEdit.action.ClearWindowAction;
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
import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.LolcLog;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

public class ReferenceWindow extends JFrame{

	private static final long serialVersionUID = 2307248311821656127L;
	/**
	 * Stays null until getRefWindow first runs.
	 */
	private static ReferenceWindow refWindow = null;
	
	public ReferenceWindow () {
		super ("Reference");
		JEditorPane textArea = new JEditorPane();
		textArea.setContentType("text/html"); 
		try {
			// Builds a file URL from DOC_PATH. If the page cannot be read, the error goes to
			// LolcLog and the frame is still built, with an empty pane.
			textArea.setPage("file:///" + Constants.DOC_PATH + "reference.htm");
		} catch (IOException e1) {
			LolcLog.javaErr(e1);
		}

		// Read-only so the page cannot be typed over.
		textArea.setEditable(false);
		
		
		add (new JScrollPane(textArea));
		
		JMenuBar menuBar = new JMenuBar();
		createTab(menuBar);
		// A zero preferred size hides the bar while leaving its Window actions attached to this
		// frame.
		menuBar.setPreferredSize(new Dimension(0,0));
		setJMenuBar(menuBar);
		
		setSize (400,200);
		setLocation(800,200);
		// The frame keeps a fixed 400 by 200 size, and the scroll pane takes care of longer pages.
		setResizable (false);

	}

	private void createTab(JMenuBar menuBar) {
		JMenu windowMenu = menuBar.add(new JMenu("Window"));
		windowMenu.add(new ClearWindowAction());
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
	
	public static ReferenceWindow getRefWindow() {
		if (refWindow == null) {
			refWindow = new ReferenceWindow();
		}
		return refWindow;	
	}	
}
