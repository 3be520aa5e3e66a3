/*
 * Shows a small fixed-size window with two lists of output channels, 0 to 23. Each choice is
 * written into the local environment as the main or the preview channel. getAudioConfig returns
 * one shared window, created on first use.
 */
package com.misatec.lolc.gui.client;

import com.misatec.lolc.environment.LocalEnvironment;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AudioConfig extends JFrame {
	private static final long serialVersionUID = -6011704600269501988L;
	private static AudioConfig audioConfig = null;
	
    public AudioConfig() {
		super("Audio Configuration");
		
		setLayout(new BorderLayout());
		JPanel c = new JPanel();
		c.setLayout(new BorderLayout());
		
		// The labels run from "0" to "23", so a list index equals the channel number passed on.
		String[] outList = new String[24];
		
		for (int i = 0; i < 24; i ++) {
			outList[i] = i + "";
		}
		
		JLabel label = new JLabel(" Main output:");
		
		final JComboBox mainOutBox = new JComboBox(outList);
		mainOutBox.setSelectedIndex(0);
		mainOutBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LocalEnvironment.getLocalEnv().setOutChan(mainOutBox.getSelectedIndex());
			}
		});
		
		c.add(label, BorderLayout.WEST);
		c.add(mainOutBox, BorderLayout.EAST);
		
		this.add(c, BorderLayout.NORTH);
		
		label = new JLabel(" Preview output:");
		
		final JComboBox previewBox = new JComboBox(outList);
		// The main list starts at 0 and the preview list at 2. Both are set before their listeners
		// are added, so the environment changes only when the user changes a selection, not in the
		// constructor.
		previewBox.setSelectedIndex(2);
		previewBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LocalEnvironment.getLocalEnv().setPreviewChan(previewBox.getSelectedIndex());
			}
		});
		
		c = new JPanel();
		c.setLayout(new BorderLayout());
		
		c.add(label, BorderLayout.WEST);
		c.add(previewBox, BorderLayout.EAST);
		
		this.add(c, BorderLayout.SOUTH);
		
		this.setSize(310, 80);
		this.setLocation(600, 200);
		this.setResizable(false);
    }
    
    public static AudioConfig getAudioConfig() {
    	if (audioConfig == null)
    		audioConfig = new AudioConfig();
    	
    	return audioConfig;
    }
}
