/*
 * Holds fixed settings used across the program: folder locations under the working directory, the
 * log file name, sizing numbers, a string length limit, and the sound engine codes, with JSyn as
 * the default.
 */
package com.misatec.lolc.util;

/**
 * Lolc program constants
 * 
 *
 */
public class Constants {
	
	/**
	 * Each path is built once from user.dir when the class loads. Folder paths end in a slash so
	 * that a file name can be appended directly, while SCSYNTH_PATH names a file.
	 */
	public static final String SOUND_PATH = System.getProperty("user.dir")+"/lib/sound/";
	public static final String SCORE_PATH = System.getProperty("user.dir")+"/lib/score/";
	public static final String SCSYNTH_PATH = System.getProperty("user.dir")+"/lib/SuperCollider/scsynth";
	public static final String STASH_PATH = System.getProperty("user.dir")+"/lib/stash/";

	public static final String CODE_PATH = System.getProperty("user.dir")+"/lib/code/";
	public static final String DOC_PATH = System.getProperty("user.dir")+"/lib/doc/";
	public static final String TEST_FILE_PATH = System.getProperty("user.dir")+"/devLib/file/";
	public static final String LOG_FILE_NAME = "LolcCodeLog.txt";
	public static final int HASH_SIZE = 2000;
	public static final float LOAD_FACTOR = 0.75f; 
	public static final int MAX_STRING_LENGTH = 5000;
	public static final int ENGINE_TYPE_SC = 0;
	public static final int ENGINE_TYPE_JSYN = 1;
	public static final int DEFAULT_ENGINE_TYPE = ENGINE_TYPE_JSYN;
	
	public static final int SLEEP_TIME = 15000;
}
