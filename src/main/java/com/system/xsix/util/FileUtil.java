package com.system.xsix.util;

import java.io.File;
import java.io.IOException;

public final class FileUtil {

	/** Makes the folder and its parents; throws when it cannot be made. */
	public static void forceMkdir(File directory) throws IOException {
		// mkdirs returns false for an existing folder too; that counts as success.
		if (!directory.mkdirs() && !directory.isDirectory()) {
			throw new IOException("Unable to create directory " + directory);
		}
	}
}
