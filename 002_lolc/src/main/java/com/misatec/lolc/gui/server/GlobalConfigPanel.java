/*
 * Opens a fixed-size server frame with text fields for tempo, beats per measure and beat unit,
 * each filled from the global environment. When Send is pressed, each field that passes its
 * pattern check is written back to the global environment. The whole environment is then broadcast
 * through the server. The menu offers a variable reload and a log action.
 */
package com.misatec.lolc.gui.server;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.gui.server.action.LogAction;
import com.misatec.lolc.gui.server.action.ReloadVarAction;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.server.ServerNetwork;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

public class GlobalConfigPanel extends JFrame {

	private static final long serialVersionUID = -9921949583014841L;

	private JTextField tempoField;
	private JTextField beatPerMeasureField;
	private JTextField beatUnitField;
	
	private JButton sendButton;
	
	private ServerNetwork server;

	public GlobalConfigPanel(ServerNetwork serv) {
		this.server = serv;
		
		JMenuBar menuBar = new JMenuBar();
		// The server field must be assigned before the menu is built, because ReloadVarAction is
		// given that server.
		createActionTab(menuBar);
		setJMenuBar(menuBar);
		
		
		// Closing this frame ends the whole application, not just this window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Box vBox = Box.createVerticalBox();
        Box hBox = Box.createHorizontalBox();

        /* Tempo part */
        vBox.add(Box.createRigidArea(new Dimension(0, 10)));
        JLabel label = new JLabel(" Tempo in BPM:");
        label.setFont(new Font("Helvetica", Font.PLAIN, 14));
        hBox.add(label);
        hBox.add(Box.createHorizontalGlue());
        vBox.add(hBox);
        tempoField = new JTextField("" + GlobalEnvironment.getGlobalEnv().getTempo());
        tempoField.setFont(new Font("Helvetica", Font.PLAIN, 14));
        vBox.add(tempoField);
        
        /* BeatPerMeasure part */
        vBox.add(Box.createRigidArea(new Dimension(0, 10)));
        label = new JLabel(" Beat per measure:");
        label.setFont(new Font("Helvetica", Font.PLAIN, 14));
        // A new box is needed for each row, because a Swing component has only one parent and
        // adding the same box again would move it out of the earlier row.
        hBox = Box.createHorizontalBox();
        hBox.add(label);
        hBox.add(Box.createHorizontalGlue());
        vBox.add(hBox);
        beatPerMeasureField = new JTextField("" + GlobalEnvironment.getGlobalEnv().getBeatPerMeasure());
        beatPerMeasureField.setFont(new Font("Helvetica", Font.PLAIN, 14));
        vBox.add(beatPerMeasureField);
        
        /* Beat unit part */
        vBox.add(Box.createRigidArea(new Dimension(0, 10)));
        label = new JLabel(" Beat unit:");
        label.setFont(new Font("Helvetica", Font.PLAIN, 14));
        hBox = Box.createHorizontalBox();
        hBox.add(label);
        hBox.add(Box.createHorizontalGlue());
        vBox.add(hBox);
        beatUnitField = new JTextField(GlobalEnvironment.getGlobalEnv().getBeatUnit());
        beatUnitField.setFont(new Font("Helvetica", Font.PLAIN, 14));
        vBox.add(beatUnitField);
        
        /* Send button part */
		vBox.add(Box.createRigidArea(new Dimension(0, 10)));
        // Together with the rigid area above it, this leaves a 20 pixel gap before the Send
        // button.
        vBox.add(Box.createRigidArea(new Dimension(0, 10)));
        sendButton = new JButton("Send");
        sendButton.setFont(new Font("Helvetica", Font.PLAIN, 14));
        sendButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent ev) {        	
	        	String text = tempoField.getText();
	        	// Only digit-only text is applied: "120" sets tempo to 120, while "12a", "-5" or
	        	// an empty field leave the current value as it is.
	        	if (text != null && text.matches("[0-9]+")) {
	        		GlobalEnvironment.getGlobalEnv().setTempo(Integer.parseInt(text));
				}
	        	
	        	text = beatPerMeasureField.getText();
	        	if (text != null && text.matches("[0-9]+")) {
	        		GlobalEnvironment.getGlobalEnv().setBeatPerMeasure(Integer.parseInt(text));
				}
	        	
	        	text = beatUnitField.getText();
	        	// The beat unit must be one or more of the listed lowercase letters, so "q" is
	        	// accepted but "Q" or "4" is ignored. A rejected field still leads to a broadcast
	        	// of the unchanged values.
	        	if (text != null && text.matches("[ehqstuwx]+")) {
	        		GlobalEnvironment.getGlobalEnv().setBeatUnit(text);
				}
	        	
	        	/* broadcast the updated global environment */
	        	server.broadCastEvent(new MessageData(GlobalEnvironment.getGlobalEnv()));
	        }
        });
        hBox = Box.createHorizontalBox();
        hBox.add(Box.createHorizontalGlue());
        hBox.add(sendButton);
        hBox.setAlignmentY(Box.BOTTOM_ALIGNMENT);
        vBox.add(hBox);
        add(vBox);
		
        
		setSize(200, 250);
		setLocation(620, 0);
		setResizable(false);
		// Building the panel also shows it, so the constructor needs no separate setVisible call.
		setVisible(true);
		
	}
	
	private void createActionTab(JMenuBar menuBar) {
		JMenu actionMenu = menuBar.add(new JMenu("Action"));
		actionMenu.setMnemonic('A');
		actionMenu.add(new ReloadVarAction(server));
		actionMenu.addSeparator();
		actionMenu.add(new LogAction());
	}
	
}
