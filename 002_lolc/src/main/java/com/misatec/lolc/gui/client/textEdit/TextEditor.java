/*
 * Builds the code-editor window: a word-wrapping text area in a scroll pane. Its keystrokes go to
 * a TextKeyListener holding the network panel's client coder, and its document edits feed an
 * UndoManager. The constructor then fills File, Edit, Window and Help menus with action items,
 * sizes the frame and shows it. A static field keeps one shared editor, which getTextEditor
 * creates on first use and setTextEditor can replace.
 */
package com.misatec.lolc.gui.client.textEdit;

import com.misatec.lolc.gui.client.ClientNetworkPanel;
import com.misatec.lolc.gui.client.textEdit.action.ClearWindowAction;
import com.misatec.lolc.gui.client.textEdit.action.CloseEditorAction;
import com.misatec.lolc.gui.client.textEdit.action.FocusTextEdit;
import com.misatec.lolc.gui.client.textEdit.action.KillAction;
import com.misatec.lolc.gui.client.textEdit.action.NewTextEditAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenAudioAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenChatAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenCounterAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenFileAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenLogAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenNetworkAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenNotationAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenReferenceAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenTutorialAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenVisualFrameAction;
import com.misatec.lolc.gui.client.textEdit.action.RedoAction;
import com.misatec.lolc.gui.client.textEdit.action.SaveFileAction;
import com.misatec.lolc.gui.client.textEdit.action.UndoAction;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

public class TextEditor extends JFrame
{
    private static final long serialVersionUID = -8657947872662094306L;
    /**
     * Shared editor for getTextEditor; it stays null until that method or setTextEditor assigns
     * it, since neither the constructor nor main stores the frame it builds.
     */
    private static TextEditor textEditor = null;
    private JTextArea textArea;
    private UndoManager undoManager;
    private Document doc;

    public TextEditor()
    {
        super("Code Editor");
        // Closing this window ends the whole program, not just the editor.
        setDefaultCloseOperation(EXIT_ON_CLOSE);

        // 20 rows by 30 columns, measured in the 26-point font set below, gives the preferred size
        // that pack uses.
        textArea = new JTextArea(20,30);
        textArea.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        textArea.setFont(new Font("Helvetica", Font.PLAIN, 26));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        // Building the editor calls ClientNetworkPanel.getNetPanel, so that panel must be
        // obtainable before this constructor runs.
        textArea.addKeyListener(new TextKeyListener(textArea,
                ClientNetworkPanel.getNetPanel().getClientCoder()));

        JScrollPane scrollPane = new JScrollPane(textArea);

        // Must stay before createEditTab: it creates undoManager, and the Undo and Redo items
        // receive the field's value when they are built, which would be null if the calls were
        // swapped.
        addKeyCommands();

        JPanel contentPanel = new JPanel();

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(scrollPane);

        JMenuBar menuBar = new JMenuBar();

        createFileTab(menuBar);
        createEditTab(menuBar);
        createWindowTab(menuBar);
        createHelpTab(menuBar);

        setContentPane(contentPanel);
        setJMenuBar(menuBar);

        pack();
        // Puts the frame's top-left corner 410 pixels from the screen's left edge, on its top
        // edge.
        setLocation(410,0);
        setVisible(true);
    }

    private void addKeyCommands(){

        undoManager = new UndoManager();
        doc = textArea.getDocument();

        // Each undoable edit the document reports is added to undoManager, which the Undo and Redo
        // items step through.
        doc.addUndoableEditListener(new UndoableEditListener(){
            public void undoableEditHappened(UndoableEditEvent e){
                undoManager.addEdit(e.getEdit());
            }
        });
    }

    private void createFileTab(JMenuBar menuBar){

        // FILE
        JMenu fileMenu = menuBar.add(new JMenu("File"));
        fileMenu.setMnemonic(KeyEvent.VK_F);

        fileMenu.add(new NewTextEditAction());
        // The close, open and save items receive this frame; the other items take no editor.
        fileMenu.add(new CloseEditorAction(this));

        fileMenu.addSeparator();

        fileMenu.add(new OpenFileAction(this));
        fileMenu.add(new SaveFileAction(this));
    }

    private void createEditTab(JMenuBar menuBar){

        // EDIT
        JMenu editMenu = menuBar.add(new JMenu("Edit"));
        editMenu.setMnemonic(KeyEvent.VK_E);

        editMenu.add(new UndoAction(undoManager));
        editMenu.add(new RedoAction(undoManager));

        editMenu.addSeparator();

        editMenu.add(new ClearWindowAction());

        editMenu.addSeparator();

        editMenu.add(new KillAction());
    }

    private void createWindowTab(JMenuBar menuBar){

        // WINDOW
        JMenu windowMenu = menuBar.add(new JMenu("Window"));

        windowMenu.add(new FocusTextEdit());
        windowMenu.add(new OpenChatAction());
        windowMenu.add(new OpenVisualFrameAction());
        windowMenu.add(new OpenNetworkAction());
        windowMenu.add(new OpenAudioAction());
        windowMenu.add(new OpenLogAction());
        windowMenu.add(new OpenCounterAction());
        windowMenu.add(new OpenNotationAction());
    }

    private void createHelpTab(JMenuBar menuBar){

        // HELP
        JMenu helpMenu = menuBar.add(new JMenu("Help"));

        helpMenu.add(new OpenReferenceAction());
        helpMenu.add(new OpenTutorialAction());
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    public void setTextArea(JTextArea textArea) {
        this.textArea = textArea;
    }

    public static void main(String[] args) {

        new TextEditor();
    }

    public static TextEditor getTextEditor() {

        // Creates and stores a new frame on the first call; later calls return that same frame
        // until setTextEditor replaces it.
        if(textEditor == null) {

            textEditor = new TextEditor();
        }

        return textEditor;
    }

    /**
     * Only replaces the stored reference; a frame already held is neither closed nor hidden.
     */
    public static void setTextEditor(TextEditor editor) {

        textEditor = editor;
    }
}
