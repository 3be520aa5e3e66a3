/*
 * Menu item labelled Pattern Library that shows the shared visual window and raises it, looking
 * the window up on each click through its static accessor. Like the other window items, it sets
 * visibility before toFront, which does nothing for a hidden window.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.visualization.VisualWindow;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenVisualFrameAction extends JMenuItem{
    private static final long serialVersionUID = -4702215358418840613L;

    public OpenVisualFrameAction(){
        super("Pattern Library");
        // Platform menu key plus 3.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                VisualWindow.getVisualWindow().setVisible(true);
                VisualWindow.getVisualWindow().toFront();
            }
        });
    }
}
