/*
 * The first click builds a read-only HTML pane that loads the tutorial page from the documentation
 * folder as a file URL. It wraps the pane in a scrolling 500 by 400 frame placed at 800, 200 and
 * keeps that frame in a static field. Later clicks from any instance only show and raise it.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.LolcLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/**
 * Shows tutorial.htm read-only in one shared frame, built on first use.
 */
public class OpenTutorialAction extends JMenuItem{
    private static final long serialVersionUID = 7095738311649081264L;
    private static JFrame tutorialWindow = null;

    public OpenTutorialAction(){
        super("Tutorial");
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                if (tutorialWindow == null) {
                    JEditorPane textArea = new JEditorPane();
                    textArea.setContentType("text/html");
                    try {
                        // A load failure is logged, but the frame is still built and kept, so
                        // later clicks show it empty instead of retrying the load.
                        textArea.setPage("file:///" + Constants.DOC_PATH + "tutorial.htm");
                    } catch (IOException e1) {
                        LolcLog.javaErr(e1);
                    }
                    textArea.setEditable(false);
                    tutorialWindow = new JFrame("Tutorial");
                    tutorialWindow.add(new JScrollPane(textArea));
                    tutorialWindow.setSize(500, 400);
                    tutorialWindow.setLocation(800, 200);
                }
                tutorialWindow.setVisible(true);
                tutorialWindow.toFront();
            }
        });
    }
}
