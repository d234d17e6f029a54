package com.system.xsix.model;

import java.io.File;

/**
 * A file that an upload request sends, under its form field name.
 */
public class UploadFile {

	private final String mName;
	private final File mFile;

	/**
	 * name is the form field; the file's own name is sent as the filename.
	 */
	public UploadFile(String name, File file) {
		mName = name;
		mFile = file;
	}

	public String getName() {
		return mName;
	}

	public File getFile() {
		return mFile;
	}
}
