/*
 * Base for the app's screens. A subclass passes its layout id to the constructor, and onCreate
 * sets that layout and then calls findViews, setListeners and init in that order, so each step can
 * rely on the ones before it. Every activity is also registered with the SmsApplication.
 */
package com.system.xsix.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.system.xsix.SmsApplication;

public abstract class BaseActivity extends FragmentActivity {
	private final int mLayoutResId;
	/**
	 * Set to this activity in onCreate, so it is null before that.
	 */
	public Context mContext;

	public BaseActivity(int layoutResId) {
		mLayoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// A zero id skips the layout and all three hooks, but the registration below still
		// happens.
		if (mLayoutResId != 0) {
			setContentView(mLayoutResId);
			findViews();
			setListeners();
			init();
		}

		SmsApplication application = (SmsApplication) getApplication();
		application.addActivity(this);
	}

	@SuppressWarnings("unchecked")
	protected final <T extends View> T findView(int id) {
		return (T) super.findViewById(id);
	}

	protected abstract void findViews();

	protected abstract void setListeners();

	protected abstract void init();
}
