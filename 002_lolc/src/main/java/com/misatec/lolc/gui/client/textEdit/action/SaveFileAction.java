/*
 * A menu item that opens a save dialog in Constants.CODE_PATH and writes the editor's whole text
 * to the file the user picks, encoded as UTF-8.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.textEdit.TextEditor;
import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.LolcLog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class SaveFileAction extends JMenuItem{
    private static final long serialVersionUID = -8937361740270953418L;

    public SaveFileAction(final TextEditor editor){
        super("Save...");
        // Platform menu key plus S.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                JFileChooser chooser = new JFileChooser(Constants.CODE_PATH);
                // Cancelling or closing the dialog writes nothing.
                if (chooser.showSaveDialog(editor) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // Files.write with no options creates the file or truncates it first, so
                        // an existing file is replaced by the text, not appended to.
                        Files.write(chooser.getSelectedFile().toPath(),
                                editor.getTextArea().getText().getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e1) {
                        // A failed write is only logged, and there is no retry.
                        LolcLog.err("Cannot save " + chooser.getSelectedFile(), e1);
                    }
                }
            }
        });
    }
}
