/*
 * Starts the server. It sets the about-menu name and the look and feel, and stamps the global
 * start time. It marks the local environment as the server under the user name "LolcServer",
 * starts a ServerNetwork on its default port and builds the ServerGUI on that network. It then
 * registers a shutdown hook holding the network and loads saved variables from file; a failed load
 * is only logged.
 */
package com.misatec.lolc;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.gui.server.ServerGUI;
import com.misatec.lolc.network.server.ServerNetwork;
import com.misatec.lolc.util.LoadVariable;
import com.misatec.lolc.util.LolcLog;
import com.misatec.lolc.util.LolcServerShutdown;

import java.io.IOException;

import javax.swing.UIManager;

public class LOLCServerApp {

    private ServerNetwork server;
    private ServerGUI serverGUI;

    /**
     * Constructor
     */
    public LOLCServerApp() {
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", "LOLCServer");
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Throwable t) {
            LolcLog.javaErr(t);
        }
        GlobalEnvironment.getGlobalEnv().setServerAppStartTime(System.currentTimeMillis());
        // This flag must be set before variables are loaded or created, because createVariable
        // then shows the server's own assignments as info bars instead of adding them to the
        // client list pane.
        LocalEnvironment.getLocalEnv().setServer(true);
        LocalEnvironment.getLocalEnv().setUserName("LolcServer");
        server = new ServerNetwork(ServerNetwork.getDefaultPortNum());
        server.start();
        serverGUI = new ServerGUI(server);

		LolcServerShutdown shutdown = new LolcServerShutdown(server);
		Runtime.getRuntime().addShutdownHook(shutdown);
		
        try {
			LoadVariable.loadFromFile();
		} catch (IOException e) {
			LolcLog.javaErr(e);
		}
    }

    public static void main(String[] args) {
        new LOLCServerApp();
    }

    public ServerGUI getServerGUI() {
        return serverGUI;
    }

    public void setServerGUI(ServerGUI gui) {
        serverGUI = gui;
    }
}
