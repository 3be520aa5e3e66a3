/*
 * Shows the startup window where the user picks an audio device. On OK it stores the chosen index
 * as the device ID. If that device has at least one output, it starts the main windows through
 * ClientGUI and boots the sound server; otherwise it shows a message and stays open.
 */
package com.misatec.lolc.gui.client;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.util.ErrorMessage;
import com.misatec.lolc.util.LolcLog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AudioDialog extends JFrame {
	private static final long serialVersionUID = 4639515389301402046L;

    public AudioDialog() {	
		JPanel panel = (JPanel) this.getContentPane();
		panel.setBackground(Color.white);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		ImageIcon ico = new ImageIcon("lib/image/LolcClient2.png");
		JLabel picLabel = new JLabel(ico);
		picLabel.setAlignmentX(0.5f);
		panel.add(picLabel);
		
		JPanel psPanel = new JPanel();
		psPanel.setBackground(Color.white);
		psPanel.setLayout(new BoxLayout(psPanel, BoxLayout.X_AXIS));
		
		JLabel psLabel = new JLabel("  Select Your Audio Output:");
		psPanel.add(psLabel);
		
		int numAudioDevice = SoundEngine.getSoundEngine().getAudioDeviceNum();
		String[] audioDeviceNames = new String[numAudioDevice];
		
		// Names are filled in device order, so the selected index is the device ID. With no
		// devices the list is empty and the index passed on is -1.
		for (int i = 0; i < numAudioDevice; i ++) {
			audioDeviceNames[i] = SoundEngine.getSoundEngine().getAudioDeviceName(i) + "";
		}
		
		final JComboBox audioDeviceBox = new JComboBox(audioDeviceNames);
		
		JButton okButton = new JButton("OK");
		final JFrame frame = this;
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LocalEnvironment.getLocalEnv().setAudioDeviceID(audioDeviceBox.getSelectedIndex());
				
				if (SoundEngine.getSoundEngine().getMaxOuts(LocalEnvironment.getLocalEnv().getAudioDeviceID()) >= 1) {
					// launchApp only queues its window changes on the event thread, and this
					// listener already runs there. The windows therefore appear after bootServer
					// below has returned.
					ClientGUI.launchApp();
					
					loading();
				}
				else {
					JOptionPane.showMessageDialog(frame, "Please Select an Audio Driver with at least one output.");
				}
			}
		});
		
		psPanel.add(audioDeviceBox);
		psPanel.add(okButton);
		
		panel.add(psPanel);
		
		// The constructor packs and shows itself; ClientGUI.launchConfig then calls setVisible
		// again.
		pack();
		setVisible(true);
    }
    
    /**
     * Runs on the Swing event thread from the OK button. An IOException is printed and reported
     * in the Console.
     */
    private void loading() {
		try {
			SoundEngine.getSoundEngine().bootServer();
		} 
		catch (IOException e1) {
			e1.printStackTrace();
			LolcLog.err(ErrorMessage.JSYN_BOOT_ERROR);
		}
    }
}
