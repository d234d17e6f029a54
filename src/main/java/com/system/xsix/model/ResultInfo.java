/*
 * Plain holder filled by whoever handles a response: code, message and status strings, plus an
 * untyped payload for the listener. Every field starts as null.
 */
package com.system.xsix.model;

/**
 * What a request hands to its listener on success.
 */
public class ResultInfo {

	private String mCode;
	private String mMsg;
	private String mStatus;
	private Object mDataResponse;

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		mMsg = msg;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		mStatus = status;
	}

	public Object getDataResponse() {
		return mDataResponse;
	}

	public void setDataResponse(Object dataResponse) {
		mDataResponse = dataResponse;
	}
}
