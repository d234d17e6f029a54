/*
 * Edits a stored host account passed in the intent under "host_account". The three fields are
 * prefilled from that account, and the title bar action replaces the stored entry. That entry is
 * found by the original account's time and replaced with a new account built from the fields, then
 * RESULT_OK is returned and the screen closes.
 */
package com.system.xsix.main;

import android.widget.EditText;

import com.system.esealarm.R;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.UIUtil;
import com.system.xsix.widget.Titlebar;
import com.system.xsix.widget.Titlebar.ActionBarMoreActionListener;

public class ModifyHostAccountInputActivity extends BaseActivity{

	private Titlebar 		vTitlebar;
	private EditText 		vHostName;
	private EditText 		vHostNum;
	private EditText 		vHostPwd;
	
	private HostAccount 	mHostAccount;
	
	public ModifyHostAccountInputActivity() {
		super(R.layout.activity_modify_host_input);
	}

	@Override protected void findViews() {
		mHostAccount = (HostAccount) getIntent().getSerializableExtra("host_account");
		vTitlebar = findView(R.id.title_bar);
		vHostName = findView(R.id.add_host_host_name);
		vHostNum = findView(R.id.add_host_host_num);
		vHostPwd = findView(R.id.add_host_host_pwd);
	}

	@Override protected void setListeners() {
		final HostAccountManager manager = new HostAccountManager();
		vTitlebar.setActionBarMoreActionListener(new ActionBarMoreActionListener() {
			@Override public void doSomething() {
				// Only the host name field goes through UIUtil.checkData; number and password are
				// saved as typed.
				if(UIUtil.checkData(vHostName)){
					//保存到本地
					HostAccount host = new HostAccount(vHostName.getText().toString(), vHostNum.getText().toString(), vHostPwd.getText().toString(), String.valueOf(System.currentTimeMillis()));
					manager.modifyHostAccountByTime(mHostAccount.getTime(), host);
					setResult(RESULT_OK);
					finish();
				}else {
					UIUtil.showShortMessage(R.string.add_host_account_hostname_hint);
				}
			}
		});
	}

	@Override protected void init() {
		// Without an incoming account, the fields stay empty.
		if(mHostAccount != null){
			vHostName.setText(mHostAccount.getHostName());
			vHostNum.setText(mHostAccount.getHostNum());
			vHostPwd.setText(mHostAccount.getHostPwd());
		}
	}
	
}
