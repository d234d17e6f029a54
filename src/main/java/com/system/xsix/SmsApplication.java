/*
 * Process-wide start-up: on creation it stores itself for the static getContext, then calls
 * ConfigManager.create and setRootFilesDir with itself. Screens can be added to a list that this
 * object holds.
 */
package com.system.xsix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.system.xsix.core.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: runs the process-wide start-up and keeps the screens that registered.
 */
public class SmsApplication extends Application {

	private static SmsApplication sInstance;

	private final List<Activity> mActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getContext returns this instance, not null, from here on.
		sInstance = this;
		ConfigManager.create(this);
		ConfigManager.setRootFilesDir(this);
	}

	public static Context getContext() {
		return sInstance;
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}
}
