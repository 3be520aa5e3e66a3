/*
 * Starts the client. It sets the macOS about-menu name and the system look and feel, and records
 * one start time in both the local and global environments. It then boots the sound engine, shows
 * the configuration dialog, waits one second and registers the shutdown hook. Errors from the look
 * and feel, the sound boot and the sleep are logged, and startup goes on.
 */
package com.misatec.lolc;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.gui.client.ClientGUI;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.util.LolcClientShutdown;
import com.misatec.lolc.util.LolcLog;

import java.io.IOException;

import javax.swing.UIManager;

/**
 * The main method in this class is in charge of launching the LOLC client place, and
 * initializing Java properties env.
 * 
 */
public class LOLCClientApp {

    public LOLCClientApp() {
        
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", "LOLCClient");
        
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Throwable t) {
            LolcLog.javaErr(t);
        }
        // Both environments get the same timestamp, and setServerAppStartTime also passes it to
        // the global beat clock.
        long now = System.currentTimeMillis();
        LocalEnvironment.getLocalEnv().setLocalAppStartTime(now);
        GlobalEnvironment.getGlobalEnv().setServerAppStartTime(now);
        try {
            SoundEngine.getSoundEngine().bootServer();
        } catch (IOException e) {
            LolcLog.info(e.getLocalizedMessage());
            LolcLog.javaErr(e);
        }

        // show configuration dialog
        ClientGUI.launchConfig();
        
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            LolcLog.javaErr(e);
        }
        
        Runtime.getRuntime().addShutdownHook(new LolcClientShutdown());

    }

    public static void main(String[] args) {
        new LOLCClientApp();
    }
}
