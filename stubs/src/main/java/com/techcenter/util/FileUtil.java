/*
 * Stand-in for the com.techcenter tool library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.techcenter.util;

import java.io.File;

public class FileUtil {

	/** Creates the folder and any missing parents. */
	public static boolean mkdirs(String path) {
		return new File(path).mkdirs();
	}
}
