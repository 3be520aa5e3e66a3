package com.misatec.lolc.language.operation;

import java.io.File;

/**
 * Checks the file names that assignments load.
 */
public class AssignOp {
	/**
	 * A name of letters, digits, spaces and _ - . / only, with no ".." step.
	 */
	public static boolean isValidPathName(String name) {
		return name.matches("[\\w\\-. /]+") && !name.contains("..");
	}

	public static boolean isAbsolutePath(String name) {
		return new File(name).isAbsolute();
	}
}
