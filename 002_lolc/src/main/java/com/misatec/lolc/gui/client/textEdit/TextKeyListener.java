package com.misatec.lolc.gui.client.textEdit;

import com.misatec.lolc.language.LolcInterpreter;
import com.misatec.lolc.network.client.ClientCoder;
import com.misatec.lolc.util.LolcLog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The run key, Shift+Enter, evaluates the selection, or else the line of the caret. Evaluation
 * reaches the network through LocalEnvironment, so the coder given when the editor was built,
 * before any connection, is not needed.
 */
public class TextKeyListener extends KeyAdapter {
	private JTextArea textArea;

	public TextKeyListener(JTextArea textArea, ClientCoder coder) {
		this.textArea = textArea;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_ENTER || !e.isShiftDown()) {
			return;
		}
		e.consume();
		String code = textArea.getSelectedText();
		try {
			if (code == null) {
				int line = textArea.getLineOfOffset(textArea.getCaretPosition());
				int start = textArea.getLineStartOffset(line);
				code = textArea.getText(start, textArea.getLineEndOffset(line) - start);
			}
		} catch (BadLocationException ex) {
			LolcLog.javaErr(ex);
			return;
		}
		if (code.trim().length() > 0) {
			new LolcInterpreter().eval(code.trim());
		}
	}
}
