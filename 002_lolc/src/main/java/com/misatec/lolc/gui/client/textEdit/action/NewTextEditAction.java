/*
 * Menu item that builds a fresh editor on each click and hands it to TextEditor.setTextEditor, so
 * it becomes the shared instance that FocusTextEdit shows afterwards.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.textEdit.TextEditor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class NewTextEditAction extends JMenuItem{
    private static final long serialVersionUID = 3389201757630245923L;

    public NewTextEditAction(){
        super("New");
        // Platform menu key plus N.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The new editor becomes the one the Window menu focuses.
                TextEditor.setTextEditor(new TextEditor());
            }
        });
    }
}
