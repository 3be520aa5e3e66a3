package com.misatec.lolc.language.symbol;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.util.Constants;

import java.util.Hashtable;

/**
 * 
 * This class represents the global table of variables. Methods of this class
 * are used to put,remove and return information associated with a variable.
 * 
 */

public class LolcVariable {

	/** Hashtable holding variable information */
	private static Hashtable<String, Stream> table = new Hashtable<String, Stream>(Constants.HASH_SIZE, Constants.LOAD_FACTOR);

	/**
	 * Associate or replace variable with specified stream
	 * 
	 * @param varName
	 *            variable name
	 * @param stream
	 *            stream object
	 */
	public static void put(String varName, Stream stream) {
		// Replaces any earlier stream under the same name. Hashtable throws NullPointerException
		// for a null name or stream.
		table.put(varName, stream);
	}

	/**
	 * Return stream object associated with variable.
	 * 
	 * @param varName
	 *            variable name
	 * @return stream object associated with variable
	 */
	public static Stream get(String varName) {
		return table.get(varName);
	}

	/**
	 * Remove stream associated to given variable in the table.
	 * 
	 * @param varName
	 *            variable name
	 */
	public static void remove(String varName) {
		table.remove(varName);
	}

	/**
	 * Return the global variable table
	 * 
	 * @return global variable table
	 */
	public static Hashtable<String, Stream> getTable() {
		// Returns the table itself, so changes made through it affect every user of this class.
		return table;
	}

}
