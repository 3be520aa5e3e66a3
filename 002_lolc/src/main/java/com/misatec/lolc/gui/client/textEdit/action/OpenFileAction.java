/*
 * Menu item that loads a chosen file into the editor it was built for. A chooser opens at the code
 * folder, modal over that editor, and the file it returns is read whole, decoded as UTF-8 and set
 * as the text area's content.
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

public class OpenFileAction extends JMenuItem{
    private static final long serialVersionUID = 1745930925806102287L;

    public OpenFileAction(final TextEditor editor){
        super("Open...");
        // Platform menu key plus O.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The chosen file replaces the editor's text.
                JFileChooser chooser = new JFileChooser(Constants.CODE_PATH);
                // Cancelling or closing the chooser returns another option, so nothing is read and
                // the text stays as it was.
                if (chooser.showOpenDialog(editor) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // The whole file is read into memory at once, and bytes that are not valid
                        // UTF-8 become replacement characters instead of causing a failure.
                        editor.getTextArea().setText(new String(Files.readAllBytes(
                                chooser.getSelectedFile().toPath()), StandardCharsets.UTF_8));
                    } catch (IOException e1) {
                        // A read failure is only logged, and the editor's text is untouched
                        // because setText never ran.
                        LolcLog.err("Cannot open " + chooser.getSelectedFile(), e1);
                    }
                }
            }
        });
    }
}
