/*
 * Menu item that brings forward the editor TextEditor currently holds as its shared instance: it
 * shows that editor, raises it and puts keyboard focus in its text area.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.textEdit.TextEditor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class FocusTextEdit extends JMenuItem{
    private static final long serialVersionUID = -2281069360624307325L;

    public FocusTextEdit(){
        super("Code Editor");
        // Platform menu key plus 1.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The shared editor is looked up on each click rather than captured, so the item
                // follows replacements such as the one NewTextEditAction makes.
                TextEditor.getTextEditor().setVisible(true);
                TextEditor.getTextEditor().toFront();
                TextEditor.getTextEditor().getTextArea().requestFocus();
            }
        });
    }
}
