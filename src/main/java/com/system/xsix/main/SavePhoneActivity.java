/*
 * Lets the user fill up to five phone-number slots for a host and send each one to that host by
 * text message. Each slot has an input box and three image buttons: phone, SMS and delete. A phone
 * or SMS click needs a non-empty input, then sets the slot's index, stores it in per-host
 * preferences, redraws the slot with setImages and passes a message body to
 * Util.composeSmsMessage. A delete click does the same without checking the input. init loads the
 * host account from the intent, opens that host's preference file and restores all five slots
 * through initIndex, so the checked buttons are shown again on the next start.
 */
package com.system.xsix.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.system.esealarm.R;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.UIUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

public class SavePhoneActivity extends BaseActivity {
	
	private Titlebar vTitlebar;
	/**
	 * The three buttons and the input box of one slot share the same suffix, and the listeners and
	 * initIndex always handle them together by that suffix.
	 */
	private ImageView vPhoneOne, vPhoneTwo, vPhoneThree, vPhoneFour, vPhoneFive;
	private ImageView vSmsOne, vSmsTwo, vSmsThree, vSmsFour, vSmsFive;
	private ImageView vDeleteOne, vDeleteTwo, vDeleteThree, vDeleteFour, vDeleteFive;
	private EditText vInputOne, vInputTwo, vInputThree, vInputFour, vInputFive;
	
	//Share Preference
	private SharedPrefUtil mSharePreUtil;
	
	//Intent
	private HostAccount mHostAccount;
	
	/**
	 * Current index of each slot, from 0 to 3 as listed for setImages. Each starts at 0, is
	 * overwritten from preferences by initIndex and then by every click on that slot.
	 */
	private int mOneIndex = 0;
	private int mTwoIndex = 0;
	private int mThreeIndex = 0;
	private int mFourIndex = 0;
	private int mFiveIndex = 0;
	
	/**
	 * Only passes the slot screen's layout id to BaseActivity.
	 */
	public SavePhoneActivity() {
		super(R.layout.activity_save_phone);
	}
	
	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		vInputOne = findView(R.id.save_phone_input_one);
		vInputTwo = findView(R.id.save_phone_input_two);
		vInputThree = findView(R.id.save_phone_input_three);
		vInputFour = findView(R.id.save_phone_input_four);
		vInputFive = findView(R.id.save_phone_input_five);
		vPhoneOne = findView(R.id.save_phone_phone_one);
		vPhoneTwo = findView(R.id.save_phone_phone_two);
		vPhoneThree = findView(R.id.save_phone_phone_three);
		vPhoneFour = findView(R.id.save_phone_phone_four);
		vPhoneFive = findView(R.id.save_phone_phone_five);
		vSmsOne = findView(R.id.save_phone_sms_one);
		vSmsTwo = findView(R.id.save_phone_sms_two);
		vSmsThree = findView(R.id.save_phone_sms_three);
		vSmsFour = findView(R.id.save_phone_sms_four);
		vSmsFive = findView(R.id.save_phone_sms_five);
		vDeleteOne = findView(R.id.save_phone_delete_one);
		vDeleteTwo = findView(R.id.save_phone_delete_two);
		vDeleteThree = findView(R.id.save_phone_delete_three);
		vDeleteFour = findView(R.id.save_phone_delete_four);
		vDeleteFive = findView(R.id.save_phone_delete_five);
	}
	
	@Override
	protected void setListeners() {
		// The phone button builds the host password, then "D", the slot digit, "0", the input and
		// "#". With password 1234 and input 888, slot one gives 1234D10888#. Index 1 is stored
		// before composeSmsMessage is called, so the saved state does not depend on what that call
		// does.
		vPhoneOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputOne)) {
					mOneIndex = 1;
					// Each slot keeps its state under its own key in the host's "share_pre_main"
					// file. initIndex reads the same five keys back, so the key names here and there
					// must stay in step.
					mSharePreUtil.putInt("save_phone_one_index", mOneIndex);
					setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
					// The input is appended exactly as typed, with no trimming or digit check.
					// showTip only rejects an empty box.
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D10" + vInputOne.getText() + "#");
				}
			}
		});
		// Slots two to five repeat slot one with their own key, views and slot digit. Slot two's
		// phone button, for example, builds the password followed by D20, the input and #.
		vPhoneTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputTwo)) {
					mTwoIndex = 1;
					mSharePreUtil.putInt("save_phone_two_index", mTwoIndex);
					setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D20" + vInputTwo.getText() + "#");
				}
			}
		});
		vPhoneThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputThree)) {
					mThreeIndex = 1;
					mSharePreUtil.putInt("save_phone_three_index", mThreeIndex);
					setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D30" + vInputThree.getText() + "#");
				}
			}
		});
		vPhoneFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputFour)) {
					mFourIndex = 1;
					mSharePreUtil.putInt("save_phone_four_index", mFourIndex);
					setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D40" + vInputFour.getText() + "#");
				}
			}
		});
		vPhoneFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputFive)) {
					mFiveIndex = 1;
					mSharePreUtil.putInt("save_phone_five_index", mFiveIndex);
					setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D50" + vInputFive.getText() + "#");
				}
			}
		});
		// The SMS buttons differ from the phone buttons only in storing index 2 and using 1 as the
		// second digit. Password 1234 and input 888 in slot one give 1234D11888#.
		vSmsOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputOne)) {
					mOneIndex = 2;
					mSharePreUtil.putInt("save_phone_one_index", mOneIndex);
					setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D11" + vInputOne.getText() + "#");
				}
			}
		});
		vSmsTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputTwo)) {
					mTwoIndex = 2;
					mSharePreUtil.putInt("save_phone_two_index", mTwoIndex);
					setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D21" + vInputTwo.getText() + "#");
				}
			}
		});
		vSmsThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputThree)) {
					mThreeIndex = 2;
					mSharePreUtil.putInt("save_phone_three_index", mThreeIndex);
					setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D31" + vInputThree.getText() + "#");
				}
			}
		});
		vSmsFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputFour)) {
					mFourIndex = 2;
					mSharePreUtil.putInt("save_phone_four_index", mFourIndex);
					setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D41" + vInputFour.getText() + "#");
				}
			}
		});
		vSmsFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showTip(vInputFive)) {
					mFiveIndex = 2;
					mSharePreUtil.putInt("save_phone_five_index", mFiveIndex);
					setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
					Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D51" + vInputFive.getText() + "#");
				}
			}
		});
		// Delete sends no number, so it skips showTip and always sends the password followed by
		// the slot digit and "0#", such as 1234D10#. The text in the input box is left as it is.
		vDeleteOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOneIndex = 3;
				mSharePreUtil.putInt("save_phone_one_index", mOneIndex);
				setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
				Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D10#");
			}
		});
		vDeleteTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTwoIndex = 3;
				mSharePreUtil.putInt("save_phone_two_index", mTwoIndex);
				setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
				Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D20#");
			}
		});
		vDeleteThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mThreeIndex = 3;
				mSharePreUtil.putInt("save_phone_three_index", mThreeIndex);
				setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
				Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D30#");
			}
		});
		vDeleteFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFourIndex = 3;
				mSharePreUtil.putInt("save_phone_four_index", mFourIndex);
				setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
				Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D40#");
			}
		});
		vDeleteFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFiveIndex = 3;
				mSharePreUtil.putInt("save_phone_five_index", mFiveIndex);
				setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
				Util.composeSmsMessage(SavePhoneActivity.this, mHostAccount.getHostNum(), mHostAccount.getHostPwd() + "D50#");
			}
		});
	}
	
	@Override
	protected void init() {
		vTitlebar.setRightVisibility(false);
		initIntent();
		// The preferences must exist before initIndex runs, and the listeners also write to them.
		// This must therefore come before any click can be handled. Each host number keeps its
		// own file.
		mSharePreUtil = new SharedPrefUtil(this, "share_pre_main" + mHostAccount.getHostNum());
		initIndex();
	}
	
	private void initIntent() {
		// The starting intent must carry a HostAccount under "host_account". Without it
		// mHostAccount is null, and init fails at getHostNum, as would every click handler.
		mHostAccount = (HostAccount) getIntent().getSerializableExtra("host_account");
	}
	
	/**
	 * Returns true for any text, whitespace included. TextUtils.equals compares the Editable's
	 * characters with "", so only an empty box gives false and shows the save_phone_phone_hint
	 * string.
	 */
	private boolean showTip(EditText et) {
		boolean tag = true;
		if (TextUtils.equals(et.getText(), "")) {
			tag = false;
			UIUtil.showShortMessage(R.string.save_phone_phone_hint);
		}
		return tag;
	}
	
	/**
	 * 
	 * @param index 0:都未选中
	 * 				1:电话选中
	 * 				2:短信选中
	 * 				3:删除选中
	 */
	private void setImages(ImageView phone, ImageView sms, ImageView delete, int index) {
		// phone, sms and delete are the three buttons of one slot. Exactly one of them shows as
		// checked for 1 to 3. Any other value, such as a stray stored number, leaves the
		// images unchanged.
		if (index == 0) {
			// Index 0 occurs only for a slot with no stored value, since no click sets it. It
			// draws all three buttons unchecked.
			phone.setImageResource(R.drawable.save_phone_phone_normal);
			sms.setImageResource(R.drawable.save_phone_sms_normal);
			delete.setImageResource(R.drawable.save_phone_delete_normal);
		} else if (index == 1) {
			phone.setImageResource(R.drawable.save_phone_phone_checked);
			sms.setImageResource(R.drawable.save_phone_sms_normal);
			delete.setImageResource(R.drawable.save_phone_delete_normal);
		} else if (index == 2) {
			phone.setImageResource(R.drawable.save_phone_phone_normal);
			sms.setImageResource(R.drawable.save_phone_sms_checked);
			delete.setImageResource(R.drawable.save_phone_delete_normal);
		} else if (index == 3) {
			phone.setImageResource(R.drawable.save_phone_phone_normal);
			sms.setImageResource(R.drawable.save_phone_sms_normal);
			delete.setImageResource(R.drawable.save_phone_delete_checked);
		}
	}
	
	private void initIndex() {
		// A slot never saved for this host reads as 0, so on first use every slot is drawn with no
		// button checked.
		mOneIndex = mSharePreUtil.getInt("save_phone_one_index", 0);
		mTwoIndex = mSharePreUtil.getInt("save_phone_two_index", 0);
		mThreeIndex = mSharePreUtil.getInt("save_phone_three_index", 0);
		mFourIndex = mSharePreUtil.getInt("save_phone_four_index", 0);
		mFiveIndex = mSharePreUtil.getInt("save_phone_five_index", 0);
		// The indexes are drawn only after all five are read, using the same setImages rule the
		// click handlers use. The screen therefore matches the last click on each slot.
		setImages(vPhoneOne, vSmsOne, vDeleteOne, mOneIndex);
		setImages(vPhoneTwo, vSmsTwo, vDeleteTwo, mTwoIndex);
		setImages(vPhoneThree, vSmsThree, vDeleteThree, mThreeIndex);
		setImages(vPhoneFour, vSmsFour, vDeleteFour, mFourIndex);
		setImages(vPhoneFive, vSmsFive, vDeleteFive, mFiveIndex);
	}
}
