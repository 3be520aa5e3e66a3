/*
 * Menu item "Kill All Sound", on the menu shortcut key plus K, that stops all sound through the
 * sound engine and then empties the visualization window's play list. It does neither when
 * isNotNull is false.
 */
package com.misatec.lolc.gui.client.textEdit.action;

import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.util.LolcLog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class KillAction extends JMenuItem{

    private static final long serialVersionUID = -7298521904862752296L;

    public KillAction(){

        super("Kill All Sound");

        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){

                if(SoundEngine.getSoundEngine().isNotNull()) {

                    try{
                        SoundEngine.getSoundEngine().killAllSound();
                    }catch(IOException e1){
                        // A failed kill is only logged; the play list below is still cleared.
                        LolcLog.javaErr(e1);
                    }

                    VisualWindow.getVisualWindow().clearPlayList();
                }
            }
        });
    }
}
