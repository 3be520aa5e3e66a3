/*
 * Menu item with no shortcut that shows the shared reference window, fetched on every click, and
 * brings it to the front.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.ReferenceWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class OpenReferenceAction extends JMenuItem{
    private static final long serialVersionUID = -1320584839403811047L;

    public OpenReferenceAction(){
        super("Reference");
        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                ReferenceWindow.getRefWindow().setVisible(true);
                ReferenceWindow.getRefWindow().toFront();
            }
        });
    }
}
