package com.landalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.landalia.fragment.UtilsFrag;
import com.system.esealarm.R;

/**
 * Hosts the utilities tab (UtilsFrag) in its container fragContainer.
 */
public class MainActivity extends FragmentActivity {

	/** The running MainActivity; UtilsFrag starts its screens through it. */
	public static Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so the tab can reach this activity as soon as it is added.
		mContext = this;
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.fragContainer);
		setContentView(container);
		// A restored state already holds the tab; adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragContainer, new UtilsFrag()).commit();
		}
	}
}
