/*
 * A menu item that undoes the most recent edit recorded by the given UndoManager when it is
 * clicked or its shortcut is pressed.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoManager;

public class UndoAction extends JMenuItem{
    private static final long serialVersionUID = 6432906473860911837L;

    public UndoAction(final UndoManager undoManager){
        super("Undo");
        // Platform menu key plus Z.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Without this check, undo on an empty history would throw CannotUndoException.
                if (undoManager.canUndo()) {
                    undoManager.undo();
                }
            }
        });
    }
}
