package com.misatec.lolc.language.symbol;

import com.misatec.lolc.gui.LogWindow;
import com.misatec.lolc.language.util.Token;
import com.misatec.lolc.util.LolcLog;

import java.util.Hashtable;

/**
 * 
 * This class is a hash table for string tokens and associated commands
 * 
 */

public class LolcCommand {

	/** Supported English name for commands */
	public static final String[] COMMAND_NAME =

	{
			Token.CLEAR,
			Token.EXIT
	};

	/** Command symbol types */

	public enum Command {
		CLEAR,
		EXIT
	};

	/** Table used to internally maintain the symbol type */
	public static Hashtable<String, Command> commandTable = new Hashtable<String, Command>();

	public static void put(String name, Command commandType) {
		commandTable.put(name, commandType);
	}

	public static Command get(String name) {
		return commandTable.get(name);
	}

	/**
	 * Enter all command name into the hash table. Value is the token type of
	 * the command.
	 */
	public static void initCommandTable() {
		// Pairs names and constants by index, so COMMAND_NAME must list names in Command's order;
		// "clear" maps to CLEAR.
		for (int i = 0; i < COMMAND_NAME.length; i++) {
			put(COMMAND_NAME[i], Command.values()[i]);
		}
	}
	
	/**
	 * Returns false for any name not in the table, including before initCommandTable has run. A
	 * null str throws NullPointerException because Hashtable rejects null keys.
	 */
	public static boolean eval(final String str){
		if(LolcCommand.get(str) != null){
			switch (LolcCommand.get(str)){
				
				case CLEAR : {
					LogWindow.getLogWindow().getTextArea().setText("");
					return true;
				}
				case EXIT : {
					LolcLog.info("Exiting lolc");
					System.exit(0);
					return true;
				}
				
			}
		}
		return false;
	}
	
}
