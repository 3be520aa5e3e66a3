/*
 * Builds the Network window, where a client enters a server address, a user ID and a color. Its
 * one button both connects and disconnects. On connect it checks the fields, opens a ClientCoder
 * on the default port, waits for the clock sync replies counted in the local environment, then
 * sends INIT and hides itself. On disconnect it sends QUIT, shuts the coder down, restores the
 * button and clears the environment's variables. getNetPanel returns one shared panel, created on
 * first use.
 */
package com.misatec.lolc.gui.client;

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
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.gui.util.P5Color;
import com.misatec.lolc.network.client.ClientCoder;
import com.misatec.lolc.network.client.ClientNetwork;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.util.LolcLog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ClientNetworkPanel extends JFrame {
	private static final long serialVersionUID = 1023160625354389911L;
	private static ClientNetworkPanel netPanel = null;
	
	/**
	 * Null until the first connect attempt. After that it keeps the last coder, even after
	 * shutdown, and action checks its isConnected to choose between connecting and disconnecting.
	 */
	private ClientCoder clientCoder;
	private JTextField ipAddrField;
	private JTextField nameField;
	
	private JButton connectButton;
	/**
	 * These strings are only button labels; action decides by the coder's state, not by this text.
	 */
	private static final String CONNECT = "connect";
	private static final String DISCONNECT = "disconnect";
	
	private static final String FONT_NAME = "American Typewriter";

	public ClientNetworkPanel() {
		super("Network");
		
		JPanel bg = new JPanel();
		bg.setLayout(new BorderLayout());
		
		Box box = Box.createVerticalBox();
		box.add(createPanel(" Server IP Address:", createIPField()));
		box.add(createPanel(" User ID:                  ", createNameField()));
		bg.add(box, BorderLayout.CENTER);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createPanel(" Color:", createColorBox()), BorderLayout.WEST);
		createButton();
		panel.add(connectButton, BorderLayout.EAST);
		bg.add(panel, BorderLayout.SOUTH);
		
		add(bg);
		
		// The Window menu bar is given zero size so it takes no visible space in the window.
		JMenuBar menuBar = new JMenuBar();
		
		createTab(menuBar);
		
		menuBar.setPreferredSize(new Dimension(0, 0));
		
		this.setJMenuBar(menuBar);
		
		this.setSize(320, 110);
		this.setLocation(600, 200);
		this.setResizable(false);
	}
	
	private JPanel createPanel(String name, Component comp) {
		JLabel label = new JLabel(name);
		label.setFont(new Font(FONT_NAME, Font.PLAIN, 14));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		panel.add(label, BorderLayout.WEST);
		panel.add(comp, BorderLayout.CENTER);
		
		return panel;
	}
	
	private JTextField createIPField() {
		ipAddrField = new JTextField(15);
		ipAddrField.setText("localhost");
		ipAddrField.setFont(new Font(FONT_NAME, Font.PLAIN, 14));
		// Pressing Enter in either text field runs the same connect or disconnect as the button.
		ipAddrField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				action();
			}
		});
		
		return ipAddrField;
	}
	
	private JTextField createNameField() {
		// nextInt() % 100 lies in -99..99, so after Math.abs the ID runs from "default-0" to
		// "default-99".
		nameField = new JTextField("default-" +  Math.abs((new Random()).nextInt() % 100));
		nameField.setFont(new Font(FONT_NAME, Font.PLAIN, 14));
		nameField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				action();
			}
		});
		
		return nameField;
	}
	
	private JComboBox createColorBox() {
		final JComboBox colorBox = new JComboBox(P5Color.COLORS);
		colorBox.setFont(new Font(FONT_NAME, Font.PLAIN, 14));
		colorBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The box lists P5Color.COLORS itself, so the selected index maps back into the
				// same array. The environment's color changes only when the selection changes, not
				// at construction.
				LocalEnvironment.getLocalEnv().setPerformerColor(P5Color.COLORS[colorBox.getSelectedIndex()]);
			}
		});
		
		return colorBox;
	}
	
	private void createButton() {
		connectButton = new JButton(CONNECT);
		connectButton.setFont(new Font(FONT_NAME, Font.PLAIN, 14));
		connectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				action();
			}
		});
	}
	
	public void action() {
		if (this.clientCoder != null && this.clientCoder.isConnected()) {
			// QUIT carries the user name that was stored when the connection was made.
			this.clientCoder.getOutQueue().push(new MessageData(MessageData.MsgType.QUIT, LocalEnvironment.getLocalEnv().getUserName()));
			
			// Pause briefly before shutting down the connection
			try {
				// The wait runs on the caller's thread, which is the event thread when reached
				// from the button or a field, so that thread is blocked for these 200 ms.
				Thread.sleep(200);
			} 
			catch (InterruptedException e) {
				LolcLog.javaErr(e);
			}
			this.clientCoder.shutdown();
			
			this.resetConnection();
			
			LocalEnvironment.getLocalEnv().removeAllVariables();
			VisualWindow.getVisualWindow().update();
		}
		else {
			if (this.ipAddrField.getText() == null || this.ipAddrField.getText().isEmpty()) {
				LolcLog.err("IP Address field is empty");
				return;
			}
			
			if (!this.ipAddrField.getText().matches("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
												    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
												    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
												    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$") && 
												    !this.ipAddrField.getText().equalsIgnoreCase("localhost")) {
				LolcLog.err("Invalid ip address");
				return;
			}
			
			if (this.nameField.getText() == null || this.nameField.getText().isEmpty()) {
				LolcLog.err("Name field is empty");
				return;
			}
			
			// If the coder is not connected after construction, nothing more happens here. The
			// button keeps its connect label, and this method logs no message.
			this.clientCoder = new ClientCoder(this.ipAddrField.getText(), ClientNetwork.getDefaultPortNum());
			
			if (this.clientCoder.isConnected()) {
				this.clientCoder.start();
				
				// The coder and the user name are stored before the time request below is sent.
				LocalEnvironment.getLocalEnv().setClientNetwork(this.clientCoder);
				LocalEnvironment.getLocalEnv().setUserName(this.nameField.getText());
				
				connectButton.setText(DISCONNECT);
				
				// Sends the first time request; the loop below waits on the count of replies.
				LocalEnvironment.getLocalEnv().requestServerTime();
				
				// Blocks the caller, polling every 20 ms, until the count reaches 10. When reached
				// from the button or a field, this runs on the Swing event thread, so a server that
				// has not answered all ten within 5 s is given up, as a disconnect does.
				long giveUp = System.currentTimeMillis() + 5000;
				while (LocalEnvironment.getLocalEnv().getCountServerTime() < LocalEnvironment.NUM_SERVER_TIME) {
					if (System.currentTimeMillis() > giveUp) {
						LolcLog.err("The server does not answer the clock sync");
						// The reply count is cleared on both timeout and success, so the next
						// connect counts its replies from zero.
						LocalEnvironment.getLocalEnv().setCountServerTime(0);
						this.clientCoder.shutdown();
						this.resetConnection();
						return;
					}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						LolcLog.javaErr(e);
					}
				}
				
				LocalEnvironment.getLocalEnv().setCountServerTime(0);
				
				
				// INIT, carrying the name and the performer color, is sent only after the clock
				// sync has finished.
				this.clientCoder.getOutQueue().push(new MessageData(MessageData.MsgType.INIT, this.nameField.getText(), LocalEnvironment.getLocalEnv().getPerformerColor()));
				
				this.setVisible(false);
			}
		}
	}
	
	/**
	 * Restores only the button label; callers handle the coder and the environment themselves.
	 */
	public void resetConnection() {
		connectButton.setText(CONNECT);
		connectButton.validate();
		connectButton.repaint();
	}
	
	/**
	 * Creates the panel on the first call and returns that same panel on later calls.
	 */
	public static ClientNetworkPanel getNetPanel() {
		if (netPanel == null) {
			netPanel = new ClientNetworkPanel();
		}
		
		return netPanel;
	}
	
	public ClientCoder getClientCoder() {
		return this.clientCoder;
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
	
	public static void main(String[] args) {
		new ClientNetworkPanel();
	}
}
