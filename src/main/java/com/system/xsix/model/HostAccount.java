package com.system.xsix.model;

import java.io.Serializable;

/**
 * One alarm host: its name, SIM number and password; the creation time identifies the record.
 */
public class HostAccount implements Serializable {

	/**
	 * A changed value makes the saved file unreadable, and the list then reads as empty.
	 */
	private static final long serialVersionUID = 1L;

	private final String mHostName;
	private final String mHostNum;
	private final String mHostPwd;
	private final String mTime;

	public HostAccount(String hostName, String hostNum, String hostPwd, String time) {
		mHostName = hostName;
		mHostNum = hostNum;
		mHostPwd = hostPwd;
		mTime = time;
	}

	public String getHostName() {
		return mHostName;
	}

	public String getHostNum() {
		return mHostNum;
	}

	public String getHostPwd() {
		return mHostPwd;
	}

	public String getTime() {
		return mTime;
	}
}
