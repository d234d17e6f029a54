/*
 * Settings live in the private preferences file seed.prefs, with a built-in default table behind
 * them. getString falls back to that table, setString stores an override, and resetToDefault
 * removes the override so the default shows again. The single instance is made on first use from
 * SmsApplication.getContext, so it must not be asked for before the Application has been created.
 */
package com.system.xsix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.system.xsix.SmsApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * App settings by key, kept in SharedPreferences; a key that was never set reads as its default.
 */
public final class ConfigurationManager {
	private static final String PREFS_NAME = "seed.prefs";

	private static ConfigurationManager sInstance;

	private final SharedPreferences mPreferences;
	private final Map<String, String> mDefaults = new HashMap<String, String>();

	private ConfigurationManager(Context context) {
		mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults are fixed when the instance is built, and a key with neither a default nor a
		// stored value reads as null.
		mDefaults.put("seed.prefs.storage.path", Environment.getExternalStorageDirectory().getAbsolutePath());
		mDefaults.put("seed.prefs.server.url", "http://203.0.113.10:8080/seed/");
	}

	public static synchronized ConfigurationManager instance() {
		if (sInstance == null) {
			sInstance = new ConfigurationManager(SmsApplication.getContext());
		}
		return sInstance;
	}

	public String getString(String key) {
		return mPreferences.getString(key, mDefaults.get(key));
	}

	public void setString(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	public void resetToDefault(String key) {
		mPreferences.edit().remove(key).apply();
	}
}
