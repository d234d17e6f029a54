/*
 * Screen for one alarm host that sends arm, disarm, stay and status-inquiry commands as SMS drafts
 * to the host number and remembers the last choice. The host arrives as a serialized HostAccount
 * extra. init reads the account first and then opens a preferences file named after the host
 * number, so each host keeps its own arm index and inquiry flag. Each command tap recolors the
 * labels, saves the new state, then composes the message text from the host password plus a
 * one-character suffix.
 */
package com.system.xsix.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.system.esealarm.R;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

public class SettingActivity extends BaseActivity {
	private Titlebar vTitlebar;
	private ImageView vMenu;
	private TextView vArm, vDisarm, vStay, vInquiryStatus, vPhone;

	/**
	 * Last chosen mode: 1 arm, 2 disarm, 3 stay, 0 none yet; mirrors the stored "setting_arm"
	 * value.
	 */
	private int mArmIndex = 0;
	private boolean mIsInquiryStatus;
	private HostAccount mHostAccount;

	private SharedPrefUtil mSharePreUtil;

	public SettingActivity() {
		super(R.layout.activity_setting);
	}

	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		vArm = findView(R.id.setting_arm);
		vDisarm = findView(R.id.setting_disarm);
		vStay = findView(R.id.setting_stay);
		vInquiryStatus = findView(R.id.setting_inquiry_status);
		vMenu = findView(R.id.setting_menu);
		vPhone = findView(R.id.setting_two_way_talk);

		vTitlebar.setRightVisibility(false);
	}

	@Override
	protected void setListeners() {
		vMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						MenuActivity.class);
				intent.putExtra("host_account", mHostAccount);
				startActivity(intent);
			}
		});

		vArm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Label color, stored index and field are all updated before the SMS is composed,
				// so the saved mode does not depend on what happens to the message. Example:
				// password 1234 gives the text 12341.
				setArms(1);
				mSharePreUtil.putInt("setting_arm", 1);
				mArmIndex = 1;

				Util.composeSmsMessage(SettingActivity.this,
						mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "1");
			}
		});

		vDisarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setArms(2);
				mSharePreUtil.putInt("setting_arm", 2);
				mArmIndex = 2;

				Util.composeSmsMessage(SettingActivity.this,
						mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "0");
			}
		});

		vStay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setArms(3);
				mSharePreUtil.putInt("setting_arm", 3);
				mArmIndex = 3;

				Util.composeSmsMessage(SettingActivity.this,
						mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "2");
			}
		});

		vInquiryStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag and sends the same inquiry text whichever way it
				// flipped; the flag only drives the label color.
				if (mIsInquiryStatus) {
					mIsInquiryStatus = false;
				} else {
					mIsInquiryStatus = true;
				}

				mSharePreUtil.putBoolean("setting_inquiry_status",
						mIsInquiryStatus);

				setStatusAndTalk();
				
				Util.composeSmsMessage(SettingActivity.this,
						mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "C");
			}
		});
		
		vPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other handlers, this one checks the account for null before using it.
				if(mHostAccount != null){
					Util.showPhoneView(SettingActivity.this, mHostAccount.getHostNum());
				}
			}
		});
	}

	@Override
	protected void init() {
		initIntent();
		initSharePre();
	}

	private void initIntent() {
		mHostAccount = (HostAccount) getIntent().getSerializableExtra(
				"host_account");
	}

	private void initSharePre() {
		// Needs mHostAccount already loaded, which is why init calls initIntent first; a missing
		// extra makes getHostNum throw here.
		mSharePreUtil = new SharedPrefUtil(this, "share_pre_main" + mHostAccount.getHostNum());
		mArmIndex = mSharePreUtil.getInt("setting_arm", 0);
		mIsInquiryStatus = mSharePreUtil.getBoolean("setting_inquiry_status",
				false);
		// Applies the stored state to the labels so the screen shows the last choice on entry.
		setArms(mArmIndex);
		setStatusAndTalk();
	}

	private void setStatusAndTalk() {
		vInquiryStatus.setTextColor(getResources().getColor(mIsInquiryStatus ? R.color.main_color : R.color.black));
	}

	/** Marks the chosen one of arm (1), disarm (2) and stay (3); 0 marks none. */
	private void setArms(int index) {
		vArm.setTextColor(getResources().getColor(index == 1 ? R.color.main_color : R.color.black));
		vDisarm.setTextColor(getResources().getColor(index == 2 ? R.color.main_color : R.color.black));
		vStay.setTextColor(getResources().getColor(index == 3 ? R.color.main_color : R.color.black));
	}
}
