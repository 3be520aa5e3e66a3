/*
 * Provides the Console window, a single styled text pane that callers fill with colored lines
 * through log or append. getLogWindow hands out one shared instance, created on first use. log
 * posts its work to the Swing event thread, so it can be called from other threads. On a client
 * the constructor also adds a Window menu of actions; on a server there is no menu.
 */
package com.misatec.lolc.gui;

import com.misatec.lolc.environment.LocalEnvironment;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class LogWindow extends JFrame {
	private static final long serialVersionUID = -8758766770127693165L;
	private static LogWindow logWindow = null;
	private JTextPane textArea;
	
	public LogWindow() {
		super("Console");
		
		this.textArea = new JTextPane();
		this.textArea.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		this.textArea.setFont(new Font("Helvetica", Font.PLAIN, 14));
		this.textArea.setEditable(true);
		
		JScrollPane scrollPane = new JScrollPane(textArea);
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(scrollPane);
		
		this.setContentPane(panel);
		
		// The menu bar is built only when the local environment is not a server. It is given zero
		// size so it takes no visible space.
		if (!LocalEnvironment.getLocalEnv().isServer()) {
			JMenuBar menuBar = new JMenuBar();
			
			this.createTab(menuBar);
			
			menuBar.setPreferredSize(new Dimension(0, 0));
			
			this.setJMenuBar(menuBar);
		}
		
		this.setSize(400, 250);
		this.setLocation(0, 0);
	}
	
	public JTextPane getTextArea() {
		return this.textArea;
	}
	
	public void clear() {
		this.textArea.setText("");
	}
	
	/**
	 * Queues the text and a black newline as one task on the event thread. Both appear together,
	 * and messages keep the order in which they were logged.
	 */
	public void log(final Color c, final String msg) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				append(c, msg);
				append(Color.BLACK, "\n");
			}
		});
	}
	
	/**
	 * Always inserts at the end of the document, wherever the caret was. With no selection,
	 * setCharacterAttributes sets the input attributes, which replaceSelection then applies to the
	 * new text. This method touches Swing directly, so unlike log it must be called on the event
	 * thread.
	 */
	public void append(Color c, String s) { 
	    StyleContext sc = StyleContext.getDefaultStyleContext();
	    AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);

	    int len = textArea.getDocument().getLength();
		textArea.setCaretPosition(len);
		textArea.setCharacterAttributes(aset, false);
	    textArea.replaceSelection(s);
	}
	
	/**
	 * Creates the window on the first call and returns that same window on later calls.
	 */
	public static LogWindow getLogWindow() {
		if (logWindow == null) {
			logWindow = new LogWindow();
		}
		
		return logWindow;
	}
	private void createTab(JMenuBar menuBar) {
		JMenu menu = menuBar.add(new JMenu("Window"));
		menu.add(new ClearWindowAction());
		menu.add(new NewTextEditAction());
		menu.add(new FocusTextEdit());
		menu.add(new OpenChatAction());
		menu.add(new OpenVisualFrameAction());
		menu.add(new OpenNetworkAction());
		menu.add(new OpenAudioAction());
		menu.add(new OpenLogAction());
		menu.add(new OpenCounterAction());
		menu.add(new OpenTutorialAction());
		menu.add(new OpenReferenceAction());
		menu.add(new KillAction());
		menu.add(new OpenNotationAction());
	}
	
	/**
	 * Opens its own window, separate from the shared one returned by getLogWindow.
	 */
	public static void main(String[] args) {
		LogWindow logWindow = new LogWindow();
		logWindow.setVisible(true);
	}
}
