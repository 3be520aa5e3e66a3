/*
 * Menu item that shows the shared info window and raises it, fetching the window through its
 * static accessor on every click.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.InfoWindow;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenChatAction extends JMenuItem{
    private static final long serialVersionUID = 2816452398171623107L;

    public OpenChatAction(){
        super("Chat");
        // Platform menu key plus 2.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Visibility is set before toFront because toFront does nothing for a window that
                // is not visible.
                InfoWindow.getInfoWindow().setVisible(true);
                InfoWindow.getInfoWindow().toFront();
            }
        });
    }
}
