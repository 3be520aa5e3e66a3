/*
 * Menu item "Audio Configuration", on the menu shortcut key plus 5, that shows the audio
 * configuration window and brings it in front of other windows.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.AudioConfig;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenAudioAction extends JMenuItem{

    private static final long serialVersionUID = 4282146923040354896L;

    public OpenAudioAction(){

        super("Audio Configuration");

        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The window is shown before toFront, since toFront only acts on a visible window.
                AudioConfig.getAudioConfig().setVisible(true);
                AudioConfig.getAudioConfig().toFront();
            }
        });
    }
}
