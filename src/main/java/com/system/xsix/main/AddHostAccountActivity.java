/*
 * Shows the add-host layout and changes the title bar's navigation background; it registers no
 * listeners and takes no input.
 */
package com.system.xsix.main;

import com.system.esealarm.R;
import com.system.xsix.widget.Titlebar;

public class AddHostAccountActivity extends BaseActivity {

	private Titlebar vTitlebar;
	
	public AddHostAccountActivity() {
		super(R.layout.activity_add_host_account);
	}

	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);  
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void init() {
		// Safe to use vTitlebar here because BaseActivity.onCreate calls findViews before init.
		vTitlebar.changeNavBarBackground(R.drawable.add_host_titlebar_bg);
		
	}

}
