/*
 * A menu item that redoes the most recent undone edit of the given UndoManager when it is clicked
 * or its shortcut is pressed.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoManager;

public class RedoAction extends JMenuItem{
    private static final long serialVersionUID = -3927345817742049916L;

    public RedoAction(final UndoManager undoManager){
        super("Redo");
        // Shift and the platform menu key plus Z.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The check skips the call when there is nothing to redo, because UndoManager.redo
                // throws CannotRedoException in that state.
                if (undoManager.canRedo()) {
                    undoManager.redo();
                }
            }
        });
    }
}
