/*
 * Fixed pixel positions and sizes for the client's GUI panels, plus a second group for the server
 * panel, all held as public static int constants that other code reads directly. Each area has a
 * TOP and LEFT pair and a WIDTH and HEIGHT pair, and some areas share values: the net panel and
 * the audio area are both placed at 200 and 600. The two server visual sizes are the only values
 * not fixed in source, because they come from the screen when the class is first loaded.
 */
package com.misatec.lolc.gui.util;

import java.awt.Toolkit;

public class GUIConstants {

    public static final int CHAT_TOP = 600;
    public static final int CHAT_LEFT = 410;
    public static final int LOG_TOP = 0;
    public static final int LOG_LEFT = 0;
    public static final int NETPANEL_TOP = 200;
    public static final int NETPANEL_LEFT = 600;
    public static final int VARTABLE_TOP = 280;
    public static final int VARTABLE_LEFT = 0;
    public static final int TEXTEDIT_TOP = 0;
    public static final int TEXTEDIT_LEFT = 410;
    public static final int COUNTER_TOP = 100;
    public static final int COUNTER_LEFT = 950;
    public static final int AUDIO_TOP = 200;
    public static final int AUDIO_LEFT = 600;
    public static final int AUDIO_DIALOG_TOP = 700;
    public static final int AUDIO_DIALOG_LEFT = 480;
    public static final int REFERENCE_TOP = 200;
    public static final int REFERENCE_LEFT = 800;
    public static final int CHAT_WIDTH = 670;
    public static final int CHAT_HEIGHT = 190;
    public static final int LOG_WIDTH = 400;
    public static final int LOG_HEIGHT = 250;
    public static final int NETPANEL_WIDTH = 320;
    public static final int NETPANEL_HEIGHT = 110;
    public static final int VARTABLE_WIDTH = 400;
    public static final int VARTABLE_HEIGHT = 250;
    public static final int VISUAL_WIDTH = 400;
    public static final int VISUAL_HEIGHT = 510;
    /**
     * Both text editor dimensions are zero, unlike the size of every other area here.
     */
    public static final int TEXTEDIT_WIDTH = 0;
    public static final int TEXTEDIT_HEIGHT = 0;
    public static final int COUNTER_WIDTH = 200;
    public static final int COUNTER_HEIGHT = 60;
    public static final int DATA_WIDTH = 200;
    public static final int DATA_HEIGHT = 510;
    public static final int AUDIO_CONFIG_WIDTH = 310;
    public static final int AUDIO_CONFIG_HEIGHT = 80;
    public static final int AUDIO_DIALOG_WIDTH = 486;
    public static final int AUDIO_DIALOG_HEIGHT = 40;
    public static final int REFERENCE_WIDTH = 400;
    public static final int REFERENCE_HEIGHT = 200;
    
    //ServerPanel
    public static final int CLIENTTABLE_TOP = 0;
    public static final int CLIENTTABLE_LEFT = 410;
    public static final int GLOBAL_CONFIG_TOP = 0;
    public static final int GLOBAL_CONFIG_LEFT = 620;
    public static final int CLIENTTABLE_WIDTH = 200;
    public static final int CLIENTTABLE_HEIGHT = 250;
    public static final int GLOBAL_CONFIG_WIDTH = 200;
    public static final int GLOBAL_CONFIG_HEIGHT = 250;
    /**
     * The screen size is read once, at class initialization, and the double width and height are
     * truncated to int. On a headless JVM the toolkit throws HeadlessException, so loading this
     * class fails there.
     */
    public static final int SERVER_VISUAL_WIDTH = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    public static final int SERVER_VISUAL_HEIGHT = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
}
