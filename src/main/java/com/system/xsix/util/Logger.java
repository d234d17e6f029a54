/*
 * Static pass-through to android.util.Log at debug, error and info levels, the info call taking a
 * throwable.
 */
package com.system.xsix.util;

import android.util.Log;

public final class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}
}
