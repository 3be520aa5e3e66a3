/*
 * Menu item that shows the shared log window and raises it above others, fetching the window on
 * each click. Showing comes first because toFront has no effect on a hidden window.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.LogWindow;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenLogAction extends JMenuItem{
    private static final long serialVersionUID = 5839472058837472015L;

    public OpenLogAction(){
        super("Console");
        // Platform menu key plus 6.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_6,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                LogWindow.getLogWindow().setVisible(true);
                LogWindow.getLogWindow().toFront();
            }
        });
    }
}
