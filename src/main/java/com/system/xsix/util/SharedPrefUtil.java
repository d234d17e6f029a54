/*
 * Wraps one private SharedPreferences file, chosen by name, for boolean and int values. Each put
 * takes effect in memory at once and is written to disk in the background through apply. Each get
 * returns the given default when the key is absent.
 */
package com.system.xsix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file of the app.
 */
public class SharedPrefUtil {

	private final SharedPreferences mPreferences;

	public SharedPrefUtil(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}
}
