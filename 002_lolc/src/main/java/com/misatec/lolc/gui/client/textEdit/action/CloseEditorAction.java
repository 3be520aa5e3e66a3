/*
 * Menu item that closes the editor it was built for. The listener captures that editor, hides it
 * and then disposes it, so each editor window needs its own item.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.textEdit.TextEditor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class CloseEditorAction extends JMenuItem{
    private static final long serialVersionUID = -6075305960146284931L;

    public CloseEditorAction(final TextEditor editor){
        super("Close");
        // Platform menu key plus W.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                editor.setVisible(false);
                editor.dispose();
            }
        });
    }
}
