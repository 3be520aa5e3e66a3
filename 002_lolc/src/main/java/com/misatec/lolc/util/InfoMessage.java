/*
 * Collects the status texts for stream creation, the network connection and the synthesis server's
 * boot and quit.
 */
package com.misatec.lolc.util;

/**
 * Contains information message string to be displayed
 * 
 *
 */
public class InfoMessage {

	/**
	 * Ends in an arrow and spaces so the new stream's name can follow.
	 */
	public static final String VARIABLE_CREATED = "New stream created --->  ";
	
	public static final String CONNECT_SERVER = "Connecting to server...";
	public static final String CONNECT_LOCALHOST = "Connecting to localhost...";
	public static final String WELCOME_TEXT = "Ready to play in network mode.";
	
	/**
	 * This field and the others without final can be reassigned. The two server socket messages
	 * end in a space to take the peer's name.
	 */
	public static String SERVER_BROADCAST = "Broadcasting new variable to clients";
	public static String SERVER_NEW_SOCKET = "Server is now ready to communicate with ";
	public static String SERVER_SOCKET_CLOSE = "Closing network connection to ";
	public static final String SERVER_CONNECTED = "Connected to server";
	public static final String EXIT = "Exiting application.";
	
	public static String START_SUPERCOLLIDER = "Quitting SuperCollider server ...";
	public static String BOOT_SCSYNTH = "Booting SuperCollider server ...";
	public static String SUPERCOLLIDER_READY = "SuperCollider server ready ...";
	
	
}
