/*
 * Gathers the error texts shown to the user as string constants. Callers add the offending name or
 * value themselves, so several messages end in a space, a colon or an arrow that leads into that
 * suffix.
 */
package com.misatec.lolc.util;

/**
 * Contains the Error message string to be displayed
 * 
 *
 */
public class ErrorMessage {

	/**
	 * Ends with a space so the unknown identifier can follow it directly, as do
	 * VARIABLE_NOT_EXIST, EVENT_PARAM_ORDER and TYPE_INCONSISTENCY.
	 */
	public static final String DOES_NOT_UNDERSTAND = "Does not understand identifier ";
	public static final String NO_SUCH_IDENTIFIER = "No such identifier exists";
	public static final String VARIABLE_EXISTS = "Variable already exists. Cannot overwrite existing stream.";
	public static final String VARIABLE_LOCALLY_EXISTS = "Variable already locally exists. Cannot overwrite exsing stream";
	public static final String VARIABLE_NOT_EXIST = "No stream named ";
	public static final String SYNTAX_ERROR = "Syntax error";
	public static final String ILLIGAL_PATH_NAME = "Path name contains illegal character.";
	/**
	 * Starts with a space and has no leading words, so it reads correctly only when appended after
	 * a sound name rather than shown alone.
	 */
	public static final String SOUND_NOT_EXIST = " <No such sound file>";
	/**
	 * Ends with a colon and a space so the rejected character can follow it.
	 */
	public static final String INVALID_DUR_CHAR = "Encountered an invalid duration character: ";
	public static final String EVENT_PARAM_ORDER = "Pattern element cannot start with ";
	public static final String TOO_MANY_EVENT_PARAM = "There are too many arguments for one event";
	public static final String INVALID_PFILL_TYPE = "Invalid type.";
	public static final String PATTERN_EXISTS = "Stream already has pattern.";
	public static final String MULTIPLE_SOUND_EXIST = "Stream on rhs has more than two sounds";
	public static final String INVALID_VAR_NAME = "Variable name contains illegal character";
	public static final String METHOD_NOT_EXIST = "No such method exists";
	/**
	 * The trailing arrow separates the message from the variable text placed after it.
	 */
	public static final String CANT_CREAT_VAR = "Cannot create variable ---> ";
	public static final String INVALID_EXPRESSION = "Invalid expression found";
	public static final String INVALID_PATTERN_EXPRESSION = "Invalid pattern expression";
	public static final String INVALID_PARAMETER_EXPRESSION = "Invalid paramter expression";
	public static final String INVALID_SCHEDULE_EXPRESSION = "Invalid schedule expression";
	public static final String NO_SUCH_SCHEDULING_METHOD = "No such scheduling method exists";
	public static final String TYPE_INCONSISTENCY = "Can't assign type ";
	public static final String NO_SUCH_TIME_SIG = "No such time signature";
	public static final String INVALID_TIME_SIG = "Invalid time signature";
	public static final String INVALID_TIME_EXPRESSION = "Invalid time expression";
	public static final String INVALID_EVENT_EXPRESSION = "Invalid event expression";
	public static final String INVALID_ARG_NUM = "Invalid number of argument";
	public static final String INVALID_METHOD_EXPRESSION = "Invalid method expression";
	
	/**
	 * The messages from here on cover the client-server network link and the engine boot.
	 */
	public static final String SERVER_CONNECTION_FAILED = "Cannot connect to server.";
	public static final String STREAM_NOT_EXIST = "Stream sent from client is null";
	
	public static final String INDEX_OUT_OF_BOUND = "Index is out of bound";

	/**
	 * Unlike the constants above, this field and JSYN_BOOT_ERROR are not final, so any code can
	 * reassign them at run time.
	 */
	public static String SC_BOOT_ERROR = "scsynth could not boot. Check if scsynth is already running";
	
	public static String JSYN_BOOT_ERROR = "jsyn could not boot or the audio driver could not be changed";
	
}
