/*
 * Menu item "Clear Console" that empties the log window when chosen, but only while the sound
 * engine's isNotNull check is true; otherwise choosing it does nothing.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.LogWindow;
import com.misatec.lolc.sound.SoundEngine;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ClearWindowAction extends JMenuItem{

    private static final long serialVersionUID = 4404722197707400292L;

    public ClearWindowAction(){

        super("Clear Console");

        // Shift plus the platform menu key (Ctrl or Command) plus C.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.SHIFT_MASK
                | Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){

                if(SoundEngine.getSoundEngine().isNotNull())
                    LogWindow.getLogWindow().clear();
            }
        });
    }
}
