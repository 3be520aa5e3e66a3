package com.misatec.lolc.gui.server.action;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.util.LolcLog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

/** Action that on which event, it will dump all the actions on the console
 *  to a designated file and store them there.
 *
 */
public class LogAction extends AbstractAction {

	private static final long serialVersionUID = 7171606922894733351L;

	public LogAction() {
		super("Dump actions to file...");
		putValue(MNEMONIC_KEY, KeyEvent.VK_D);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each call flips the global log flag, so the first use turns logging on and the next
		// turns it off.
		if (!GlobalEnvironment.getGlobalEnv().isLogOn()) {
			// log is off, turn log on
			GlobalEnvironment.getGlobalEnv().setLogOn(true);
			
		} else {
			// log is on, turn log off
			GlobalEnvironment.getGlobalEnv().setLogOn(false);
			// The log is closed only when turning logging off, after the flag has been cleared.
			LolcLog.getLog().close();
		}
	}

}
