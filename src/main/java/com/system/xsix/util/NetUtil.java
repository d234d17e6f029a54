/*
 * Tells whether the device has a connected network right now, using the system ConnectivityManager
 * taken once at creation. Instances come only from create.
 */
package com.system.xsix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	private final ConnectivityManager mConnectivityManager;

	private NetUtil(Context context) {
		mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetUtil create(Context context) {
		return new NetUtil(context);
	}

	/** True when the active network is connected. */
	public boolean isDataUp() {
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		// No active network reads as false.
		return info != null && info.isConnected();
	}
}
