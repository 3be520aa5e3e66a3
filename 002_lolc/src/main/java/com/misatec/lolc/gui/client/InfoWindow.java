/*
 * Builds the Info window, which has three read-only, colour-coded logs for chat, variable
 * assignments and schedule entries, plus an input row for sending chat. When the client network is
 * connected, typed text goes to its out queue as MessageData; otherwise postChatMsg echoes it
 * straight into the local chat log. Other code fills the three logs through postChatMsg,
 * postAssignMsg and postSchedMsg, each of which defers its append instead of running it on the
 * caller's thread. A new chat message also turns the top strip red, and a daemon timer resets it.
 * getInfoWindow shares one frame.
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
import com.misatec.lolc.gui.util.RealTimeSwing;
import com.misatec.lolc.network.protocol.MessageData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class InfoWindow extends JFrame {

	private static final long serialVersionUID = -5710923662193406656L;
	/**
	 * The single shared instance, created and shown on the first getInfoWindow call.
	 */
	private static InfoWindow infoWindow = null;
	/**
	 * These field initialisers run before the constructor body, so the panes already exist when
	 * the constructor wraps them in scroll panes.
	 */
	private JTextPane chatText = createTextPane();
	private JTextPane varText = createTextPane();
	private JTextPane schedText = createTextPane();
	private JTextField textField;
	private JButton postButton;
	
	private JPanel indicatePanel;
	private JLabel indicateLabel;

	public InfoWindow() {
		super("Info");
		
		// The inner split puts chat beside variable assignments, and resize weight 0.8 gives chat
		// 80% of any extra width.
		JSplitPane splitPane = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT, 
				createPanel(createScrollPane(chatText), "Chat"),
				createPanel(createScrollPane(varText), "Variable Assignment"));
		splitPane.setResizeWeight(0.8f);
		splitPane.setBorder(null);
		
		// The outer split adds the schedule on the right, and weight 0.65 gives the chat and
		// variable pair 65% of extra width.
		JSplitPane threeSplitPane = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT, 
				splitPane, 
				createPanel(createScrollPane(schedText), "Schedule"));
		
		threeSplitPane.setResizeWeight(0.65f);
		
		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		
		// This strip sits above the logs and postChatMsg colours it red. When idle, its label
		// holds a single space so the label keeps its text height.
		indicatePanel = new JPanel();
		indicateLabel = new JLabel(" ");
		indicateLabel.setFont(new Font("American TypeWriter", Font.PLAIN, 18));
		indicateLabel.setForeground(Color.WHITE);
		indicatePanel.add(indicateLabel);
		
		c.add(indicatePanel, BorderLayout.NORTH);
				
		c.add(threeSplitPane, BorderLayout.CENTER);
		
		setTextField();
		setPostButton();
		
		Box hBox = Box.createHorizontalBox();
		hBox.add(textField);
		hBox.add(postButton);
		c.add(hBox, BorderLayout.SOUTH);
		
		JMenuBar menuBar = new JMenuBar();
		createTab(menuBar);
		// The menu bar is collapsed to zero size so the Window actions stay attached without
		// taking room.
		menuBar.setPreferredSize(new Dimension(0,0));
		setJMenuBar(menuBar);
		
		setSize (670, 190);
		setLocation(410, 600);
		// Unlike the other frames here, this constructor shows the frame itself, so both
		// getInfoWindow and main make it visible.
		setVisible(true);
	}
	
	private JTextPane createTextPane() {
		JTextPane textPane = new JTextPane();
		textPane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		textPane.setFont(new Font("American Typewriter", Font.PLAIN, 15));
		// Users cannot type in these panes; the post methods turn editing on only around their own
		// appends.
		textPane.setEditable(false);
		return textPane;
	} 

	private JScrollPane createScrollPane(JComponent component) {
		JScrollPane scrollPane = new JScrollPane (component);
		scrollPane.setHorizontalScrollBarPolicy(
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		return scrollPane;
	}
	
	private Box createPanel(JScrollPane scrollPane, String description) {
		Box vBox = Box.createVerticalBox();
		JLabel label = new JLabel(description);
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		vBox.add(label);
		vBox.add(scrollPane);
		return vBox;
	}
	
	private void setTextField() {
		 textField = new JTextField(50);
		 textField.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		 // Only non-empty text is sent, and a field holding only spaces still passes the check.
		 // The field is cleared after sendServerMessage, because that method reads the text from
		 // the field.
		 textField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (textField.getText() != null && 
						!textField.getText().equalsIgnoreCase("")) {

					sendServerMessage();
					textField.setText("");
				}
			}
		});
	}
	
	private void setPostButton(){
		postButton = new JButton("post");
		postButton.setFont(new Font("American Typewriter",Font.PLAIN,14));
        // Uses the same check and the same send-then-clear order as the Enter handler of the text
        // field.
        postButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
	        	if (textField.getText() != null && 
						!textField.getText().equalsIgnoreCase("")) {

					sendServerMessage();
					textField.setText("");
	        	}
	        }
	    });
	}

	
	/**
	 * Runs the appends on the Swing event thread through invokeLater, so any thread may call it.
	 * For example, postChatMsg("u1", "hi") adds "u1 : " in red, "hi" in dark grey and a newline,
	 * then lights the strip.
	 */
	public void postChatMsg (final String userID, final String code) {
		
		SwingUtilities.invokeLater(new Runnable () {
			@Override
			public void run() {
				// A non-editable JTextPane ignores replaceSelection, so editing is switched on for
				// the three appends and off again afterwards.
				chatText.setEditable(true);
				append(chatText, Color.RED, userID + " : ");
				append(chatText, Color.DARK_GRAY, code);
				append(chatText, Color.BLACK, "\n");
				chatText.setEditable(false);
				indicatePanel.setBackground(Color.RED);
				indicateLabel.setText("New Chat Message!!!");
				repaint();
				// The strip turns grey again 2000 ms after each message. A newer message inside
				// that window is cleared by the older task. One timer thread serves every message.
				resetTimer.schedule(new ResetIndicator(), 2000);
			}
		});
	}
	
	/**
	 * The true argument makes this a daemon timer, so its thread does not keep the JVM alive. The
	 * field is declared after postChatMsg but is set up with the other fields, before any message
	 * can arrive.
	 */
	private final Timer resetTimer = new Timer(true);

	/**
	 * Returns the strip to light grey and blanks the label.
	 */
	private class ResetIndicator extends TimerTask {
		@Override
		public void run() {
			indicatePanel.setBackground(new Color(232, 232, 232));
			indicateLabel.setText(" ");
			repaint();
		}
	}
	
	/**
	 * Hands the append to RealTimeSwing.invokeOnce under the name PostAssign, with 200 and null.
	 * Unlike postChatMsg, it leaves the indicator strip alone.
	 */
	public void postAssignMsg (final String userID, final String code) {
		
		RealTimeSwing.invokeOnce("PostAssign", 200,null, new Runnable() {
			@Override
			public void run() {
				varText.setEditable(true);
				append(varText, Color.RED, userID + " : ");
				append(varText, Color.DARK_GRAY, code);
				append(varText, Color.BLACK, "\n");
				varText.setEditable(false);
			}
		});
		
		
	}
	
	/**
	 * Follows the same pattern as postAssignMsg under the name PostSched and writes to the
	 * schedule pane.
	 */
	public void postSchedMsg (final String userID, final String code) {
		RealTimeSwing.invokeOnce("PostSched", 200,null, new Runnable() {
			@Override
			public void run() {
				schedText.setEditable(true);
				append(schedText, Color.RED, userID + " : ");
				append(schedText, Color.DARK_GRAY, code);
				append(schedText, Color.BLACK, "\n");
				schedText.setEditable(false);
			}
		});
	}
	
	/**
	 * Moving the caret to the end leaves an empty selection there. setCharacterAttributes then
	 * sets the input attributes, merged because the flag is false, and replaceSelection inserts s
	 * at the end in colour c. The caller must make the pane editable first.
	 */
	public void append(JTextPane textPane, Color c, String s) 
	{
		StyleContext sc = StyleContext.getDefaultStyleContext();
		AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);
		int len = textPane.getDocument().getLength();
		textPane.setCaretPosition(len);
		textPane.setCharacterAttributes(aset, false);
		textPane.replaceSelection(s);
	}
	
	private void sendServerMessage() {
		
		// The text is sent only when a client network exists and reports a connection; otherwise
		// it is shown locally as this user's chat line.
		if (LocalEnvironment.getLocalEnv().getClientNetwork() != null
				&&  LocalEnvironment.getLocalEnv().getClientNetwork().isConnected()) {
			
			MessageData data = new MessageData(textField.getText(),
					LocalEnvironment.getLocalEnv().getUserName());
			// Pairs the text in the field with the local user name.
			LocalEnvironment.getLocalEnv().getClientNetwork().getOutQueue().push(data);
		} else {
			
			postChatMsg(LocalEnvironment.getLocalEnv().getUserName(), textField.getText());
		}
	}

	/**
	 * Creates the frame on the first call, which also shows it, and returns that same frame
	 * afterwards.
	 */
	public static InfoWindow getInfoWindow() {
		if (infoWindow == null) {
			infoWindow = new InfoWindow();
		}
		return infoWindow;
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

	
	/**
	 * Opens a stand-alone Info window without setting the shared instance, so a later
	 * getInfoWindow call would still create another.
	 */
	public static void main (String [] args) { 
		new InfoWindow();
	}
}
