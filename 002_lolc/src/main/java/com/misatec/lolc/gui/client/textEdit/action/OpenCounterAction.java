/*
 * Menu item "Counter", on the menu shortcut key plus 7, that shows the counter panel and raises it
 * above other windows.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.CounterPanel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenCounterAction extends JMenuItem{

    private static final long serialVersionUID = 4364351894069725745L;

    public OpenCounterAction(){

        super("Counter");

        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_7,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Shown first because toFront only has an effect on a window that is already
                // visible.
                CounterPanel.getCounterPanel().setVisible(true);
                CounterPanel.getCounterPanel().toFront();
            }
        });
    }
}
