/*
 * Menu item "Music Notation", on the menu shortcut key plus 0, that makes the notation viewer
 * visible.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.NotationViewer;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class OpenNotationAction extends JMenuItem{

    private static final long serialVersionUID = 7551460877589292075L;

    public OpenNotationAction(){

        super("Music Notation");

        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Unlike the other window items, there is no toFront call here; setVisible is the
                // only step.
                NotationViewer.getNotationViewer().setVisible(true);
            }
        });
    }
}
