/*
 * Collects a host name, number and password from three fields and saves them as a new HostAccount
 * through HostAccountManager when the title bar's action fires. On success it sets RESULT_OK and
 * finishes, and the caller uses that result to reload its list; otherwise it shows a hint and
 * stays open.
 */
package com.system.xsix.main;

import android.app.Activity;
import android.widget.EditText;

import com.system.esealarm.R;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.UIUtil;
import com.system.xsix.widget.Titlebar;

public class AddHostAccountInputActivity extends BaseActivity {

	private Titlebar vTitlebar;
	private EditText vHostName;
	private EditText vHostNum;
	private EditText vHostPwd;
	private HostAccountManager mHostAccountManager;

	public AddHostAccountInputActivity() {
		super(R.layout.activity_add_host_account_input);
	}

	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		vHostName = findView(R.id.add_host_host_name);
		vHostNum = findView(R.id.add_host_host_num);
		vHostPwd = findView(R.id.add_host_host_pwd);
	}

	@Override
	protected void setListeners() {
		// Created here rather than in init because the listener below needs it, and setListeners
		// runs before init.
		mHostAccountManager = new HostAccountManager();
		vTitlebar.setActionBarMoreActionListener(new Titlebar.ActionBarMoreActionListener() {

			@Override
			public void doSomething() {
				// Only vHostName goes through checkData; the number and password are saved as
				// typed.
				if (UIUtil.checkData(vHostName)) {
					// The current millisecond time becomes the account's time string, which
					// HostAccountActivity later passes to deleteHostAccountByTime to remove this
					// entry.
					HostAccount host = new HostAccount(vHostName.getText().toString(), vHostNum.getText().toString(),
							vHostPwd.getText().toString(), String.valueOf(System.currentTimeMillis()));
					mHostAccountManager.addHostAccount(host);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					UIUtil.showShortMessage(R.string.add_host_account_hostname_hint);
				}

			}
		});
	}

	@Override
	protected void init() {

	}

}
