/*
 * Menu item "Network", on the menu shortcut key plus 4, that shows and raises the network panel.
 * This is the same panel whose client coder the editor's key listener uses.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.ClientNetworkPanel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenNetworkAction extends JMenuItem{

    private static final long serialVersionUID = -830807007887165612L;

    public OpenNetworkAction(){

        super("Network");

        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Made visible before toFront, which acts only on a visible window.
                ClientNetworkPanel.getNetPanel().setVisible(true);
                ClientNetworkPanel.getNetPanel().toFront();                
            }
        });
    }
}
