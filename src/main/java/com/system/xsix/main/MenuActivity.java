/*
 * Shows the actions menu for one host account received in the intent under "host_account".
 * Controller and save-phone options forward the same account to their screens. Modify, output and
 * check build an SMS to the host number, each beginning with the host password. The output and
 * check options are on/off toggles kept in shared preferences per host number and shown by text
 * colour (main_color when on, black when off). init must read the account before opening the
 * preferences, because the preference name is built from the host number.
 */
package com.system.xsix.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.system.esealarm.R;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.UIUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;
import com.system.xsix.widget.Titlebar.ActionBarMoreActionListener;
import com.system.xsix.widget.WarningDialog;

/**
 * 菜单界面
 */
public class MenuActivity extends BaseActivity {

	private Titlebar 		vTitlebar;

	/* 修改信息  */
	private LinearLayout 	vModifyLayout;
	/* 控制器 */
	private LinearLayout 	vControllerLayout;
	/* 存入手机 */
	private LinearLayout 	vSaveLayout;
	/* 电赋输出 */
	private LinearLayout 	vOutputLayout;
	private TextView		vOutputTxt;
	/* 检测 */
	private LinearLayout 	vCheckLayout;
	private TextView		vCheckTxt;

	private HostAccount  	mHostAccount;

	/** 电赋输出  */
	private boolean			mIsOutput;
	
	/**  检测  */
	private boolean			mIsCheck;

	private SharedPrefUtil 	mSharePreUtil;

	public MenuActivity() {
		super(R.layout.activity_menu);
	}

	@Override protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		vModifyLayout = findView(R.id.menu_modify_layout);
		vControllerLayout = findView(R.id.menu_controller_layout);
		vSaveLayout = findView(R.id.menu_save_layout);
		vOutputLayout = findView(R.id.menu_output_layout);
		vCheckLayout = findView(R.id.menu_check_layout);
		vOutputTxt = findView(R.id.menu_output);
		vCheckTxt = findView(R.id.menu_check);
	}

	@Override protected void setListeners() {
		vTitlebar.setActionBarMoreActionListener(new ActionBarMoreActionListener() {
			@Override public void doSomething() {

			}
		});
		vModifyLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				final WarningDialog dialog = new WarningDialog(MenuActivity.this);
				// 确认按钮的监听
				dialog.setOkBtnClicklistener(new OnClickListener() {
					@Override public void onClick(View v) {
						// Accepts only when the anti field holds exactly two characters; otherwise
						// it shows the anti-code alert and the dialog stays open.
						if (!TextUtils.equals(dialog.getAntiNumView().getText().toString(), "")
								&& dialog.getAntiNumView().getText().toString().length() == 2) {
							// The probe name must also be non-empty before the dialog closes and
							// the SMS is composed.
							if (TextUtils.equals(dialog.getProbeName().getText().toString(), "")) {
								UIUtil.showShortMessage(R.string.warning_dialog_alert_probename);
							} else {
								dialog.dismiss();
								// 发送消息
								Util.composeSmsMessage(MenuActivity.this, mHostAccount.getHostNum(),
										mHostAccount.getHostPwd() + "#" + dialog.getAntiNumView().getText() + dialog.getProbeName().getText()
												+ "*130#");
							}
						} else {
							UIUtil.showShortMessage(R.string.warning_dialog_alert_anticode);
						}
					}
				});
				dialog.show();
			}
		});
		vControllerLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, ControllerActivity.class);
				i.putExtra("host_account", mHostAccount);
				startActivity(i);
			}
		});
		vSaveLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, SavePhoneActivity.class);
				i.putExtra("host_account", mHostAccount);
				startActivity(i);
			}
		});
		
		vOutputLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Flips the flag and recolours the label, then saves the new state before
				// composing the SMS, so the stored state changes even if no message is sent.
				if (mIsOutput) {
					vOutputTxt.setTextColor(getResources().getColor(R.color.black));
					mIsOutput = false;
				} else {
					vOutputTxt.setTextColor(getResources().getColor(R.color.main_color));
					mIsOutput = true;
				}
				mSharePreUtil.putBoolean("menu_dianfu_output", mIsOutput);
				// Appends "1" when now on and "0" when off; for example password "1234" turned on
				// gives "1234G11".
				Util.composeSmsMessage(MenuActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "G1" + (mIsOutput ? "1" : "0"));
			}
		});
		
		vCheckLayout.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if (mIsCheck) {
					vCheckTxt.setTextColor(getResources().getColor(R.color.black));
					mIsCheck = false;
				} else {
					vCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
					mIsCheck = true;
				}
				mSharePreUtil.putBoolean("menu_check", mIsCheck);
				// Same pattern as the output toggle with "F5"; password "1234" turned off gives
				// "1234F50".
				Util.composeSmsMessage(MenuActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "F5" + (mIsCheck ? "1" : "0"));
			}
		});
		
	}

	@Override protected void init() {
		vTitlebar.setRightVisibility(false);
		initIntent();
		initSharePre();
		initOutput();
		initCheck();
	}
	
	private void initIntent(){
		mHostAccount = (HostAccount) getIntent().getSerializableExtra("host_account");
	}
	
	private void initSharePre(){
		// One preference file per host number, so each host keeps its own toggle states; both
		// default to off when nothing is stored.
		mSharePreUtil = new SharedPrefUtil(this, "share_pre_main" + mHostAccount.getHostNum());
		mIsOutput = mSharePreUtil.getBoolean("menu_dianfu_output", false);
		mIsCheck = mSharePreUtil.getBoolean("menu_check", false);
	}
	
	/**
	 * Applies the restored output state to the label colour, using the same colours as the click
	 * toggle.
	 */
	private void initOutput(){
		if(mIsOutput){
			vOutputTxt.setTextColor(getResources().getColor(R.color.main_color));
		}else {
			vOutputTxt.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	private void initCheck(){
		if(mIsCheck){
			vCheckTxt.setTextColor(getResources().getColor(R.color.main_color));
		}else {
			vCheckTxt.setTextColor(getResources().getColor(R.color.black));
		}
	}

}
