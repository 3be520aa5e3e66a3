/*
 * Drives the client's editor window and pattern library through Swing, as a user would. Edits run
 * on the event thread via onSwing, keystrokes and menu clicks are dispatched to real components,
 * and results are read back from LolcVariable, the console or the library's listed streams. File
 * choosers are found by polling the open windows, and library changes are given fixed sleeps to
 * settle, so these tests depend on timing.
 */
package com.misatec.lolc.gui;

import static com.misatec.lolc.LolcTestSupport.console;
import static com.misatec.lolc.LolcTestSupport.eval;
import static com.misatec.lolc.LolcTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.client.textEdit.TextEditor;
import com.misatec.lolc.gui.client.textEdit.action.OpenFileAction;
import com.misatec.lolc.gui.client.textEdit.action.RedoAction;
import com.misatec.lolc.gui.client.textEdit.action.SaveFileAction;
import com.misatec.lolc.gui.client.textEdit.action.UndoAction;
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.language.symbol.LolcVariable;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The code editor and the pattern library, used as a performer uses them.
 */
public class ClientScreenTest {
	/**
	 * The editor's text area, captured in setUp once the editor has built it.
	 */
	private JTextArea text;

	@Before
	public void setUp() throws Exception {
		LolcTestSupport.bootClient();
		LolcTestSupport.reset();
		// bootClient can return before the editor has its text area, so this polls every 50 ms.
		while (TextEditor.getTextEditor().getTextArea() == null) {
			Thread.sleep(50);
		}
		text = TextEditor.getTextEditor().getTextArea();
	}

	private void onSwing(Runnable r) throws Exception {
		// invokeAndWait blocks until the edit has run on the event thread, so the next assertion
		// sees it.
		SwingUtilities.invokeAndWait(r);
		console();
	}

	private void runKey() throws Exception {
		onSwing(new Runnable() {
			public void run() {
				// Shift+Enter is the run key, and only its KEY_PRESSED event is sent.
				text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
						InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
			}
		});
	}

	@Test
	public void runKeyEvaluatesTheCurrentLineOrTheSelection() throws Exception {
		onSwing(new Runnable() {
			public void run() {
				text.setText("kick : \"kick.wav\";\nk2 : kick[q];\n");
				// The caret sits inside the first line with nothing selected, so only that line
				// should run.
				text.setCaretPosition(2);
			}
		});
		runKey();
		assertNotNull(LolcVariable.get("kick"));
		assertNull(LolcVariable.get("k2"));
		onSwing(new Runnable() {
			public void run() {
				// The selection spans exactly the second statement, from k2 up to and including
				// "];".
				text.select(text.getText().indexOf("k2"), text.getText().indexOf("];") + 2);
			}
		});
		runKey();
		assertNotNull(LolcVariable.get("k2"));
		onSwing(new Runnable() {
			public void run() {
				// The caret now sits on the empty line after the final newline, so running it must
				// print nothing.
				text.setCaretPosition(text.getText().length());
			}
		});
		String before = console();
		runKey();
		assertEquals(before, console());
	}

	/** Clicks the item, then approves the file in the chooser it opens. */
	private void choose(final JMenuItem item, final File file) throws Exception {
		// invokeLater is used rather than invokeAndWait so this thread can go on to find the
		// chooser while the click is still being handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
		JFileChooser chooser = null;
		// There is no timeout here: if no chooser appears, the test waits until it is stopped.
		while (chooser == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				List<JFileChooser> found = LolcTestSupport.components(w, JFileChooser.class);
				// Only a showing window counts, so a chooser left in a closed dialog is ignored.
				if (w.isShowing() && !found.isEmpty()) {
					chooser = found.get(0);
				}
			}
		}
		final JFileChooser c = chooser;
		onSwing(new Runnable() {
			public void run() {
				c.setSelectedFile(file);
				// approveSelection closes the chooser as if the user had confirmed the file.
				c.approveSelection();
			}
		});
	}

	@Test
	public void saveAndOpenRoundTrip() throws Exception {
		File file = new File("target/saved.lolc").getAbsoluteFile();
		// Deleting the file first means a file from an earlier run cannot satisfy the open step if
		// the save fails.
		file.delete();
		onSwing(new Runnable() {
			public void run() {
				text.setText("loop kick @ nextBeat;");
			}
		});
		choose(new SaveFileAction(TextEditor.getTextEditor()), file);
		onSwing(new Runnable() {
			public void run() {
				text.setText("");
			}
		});
		choose(new OpenFileAction(TextEditor.getTextEditor()), file);
		assertEquals("loop kick @ nextBeat;", text.getText());
	}

	/** Clicks the editor's Edit menu item of the class. */
	private void clickEditItem(final Class<? extends JMenuItem> type) throws Exception {
		onSwing(new Runnable() {
			public void run() {
				TextEditor editor = TextEditor.getTextEditor();
				// Menu 1 of the bar is searched, and every item of the given class is clicked.
				for (int i = 0; i < editor.getJMenuBar().getMenu(1).getItemCount(); i++) {
					if (type.isInstance(editor.getJMenuBar().getMenu(1).getItem(i))) {
						editor.getJMenuBar().getMenu(1).getItem(i).doClick();
					}
				}
			}
		});
	}

	@Test
	public void undoAndRedoTheLastEdit() throws Exception {
		onSwing(new Runnable() {
			public void run() {
				text.setText("");
				// The two appends are two separate edits, so one undo removes only " k2".
				text.append("play");
				text.append(" k2");
			}
		});
		clickEditItem(UndoAction.class);
		assertEquals("play", text.getText());
		clickEditItem(RedoAction.class);
		assertEquals("play k2", text.getText());
	}

	private static String order() {
		StringBuilder b = new StringBuilder();
		// The streams in the library's list, in displayed order, joined by spaces.
		for (Stream s : VisualWindow.getVisualWindow().getpListPane().getStream()) {
			b.append(s.getVarName()).append(' ');
		}
		return b.toString().trim();
	}

	/** Picks the item in the pattern library's combo box that offers it. */
	private void select(final String item) throws Exception {
		onSwing(new Runnable() {
			public void run() {
				for (JComboBox box : LolcTestSupport.components(VisualWindow.getVisualWindow(), JComboBox.class)) {
					for (int i = 0; i < box.getItemCount(); i++) {
						// Every combo box in the window is searched, so the item text must be
						// unique among them.
						if (item.equals(box.getItemAt(i))) {
							box.setSelectedIndex(i);
						}
					}
				}
			}
		});
		// The library refreshes after the selection, and 600 ms is given for that.
		Thread.sleep(600);
		console();
	}

	@Test
	public void patternLibrarySortsAndFiltersTheVariables() throws Exception {
		eval("kick : \"kick.wav\"; b : kick[q]; c : kick[e]; B : kick[q];");
		// a is created under another author so that the Author filter has something to separate.
		LocalEnvironment.getLocalEnv().setUserName("zed");
		eval("a : kick[h];");
		// Restoring the name keeps later variables under the default author.
		LocalEnvironment.getLocalEnv().setUserName("default");
		select("All");
		select("Variable name");
		assertEquals("b B a c kick", order()); // B and b each match both names, and are listed once
		long now = GlobalEnvironment.getGlobalEnv().currentTimeMillis();
		VisualWindow.getVisualWindow().getpListPane().schedPattern("B", now, now + 1500);
		assertEquals("[B, a, b, c, kick]", rows()); // B's row is highlighted, b's stays
		select("Author");
		onSwing(new Runnable() {
			public void run() {
				// The second list in the window holds the author names.
				JList list = LolcTestSupport.components(VisualWindow.getVisualWindow(), JList.class).get(1);
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if ("zed".equals(list.getModel().getElementAt(i))) {
						list.setSelectedIndex(i);
					}
				}
			}
		});
		Thread.sleep(300);
		assertEquals("a", order());
		now = GlobalEnvironment.getGlobalEnv().currentTimeMillis();
		VisualWindow.getVisualWindow().getpListPane().schedPattern("b", now, now + 1500);
		// b is hidden by the filter, so scheduling it must not add a row, neither at once nor a
		// second later while it is still scheduled.
		assertEquals("[a]", rows());
		Thread.sleep(1000);
		assertEquals("[a]", rows());
	}
}
