/*
 * Shows eight labelled switches for one host and keeps their on/off states per host in shared
 * preferences. init reads the HostAccount from the launching intent, opens a preference file named
 * after its host number, loads the eight flags (each defaults to on) and paints the views. Each
 * tap flips one flag, saves it, repaints the switches and passes the host number and a command
 * string to Util.composeSmsMessage. The toggles array is the state shared by the listeners, the
 * loader and setToggles.
 */
package com.system.xsix.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.system.esealarm.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.SharedPrefUtil;
import com.system.xsix.util.Util;
import com.system.xsix.widget.Titlebar;

public class ControllerActivity extends BaseActivity {

	private Titlebar vTitlebar;
	private TextView vRoadOne;
	private TextView vRoadTwo;
	private TextView vRoadThree;
	private TextView vRoadFour;
	private TextView vRoadFive;
	private TextView vRoadSix;
	private TextView vRoadSeven;
	private TextView vRoadEight;
	private ImageView vToggleOne;
	private ImageView vToggleTwo;
	private ImageView vToggleThree;
	private ImageView vToggleFour;
	private ImageView vToggleFive;
	private ImageView vToggleSix;
	private ImageView vToggleSeven;
	private ImageView vToggleEight;

	/**
	 * Read from the intent in initIntent. Both the preference file name and every command depend
	 * on it, so it must be set before init opens the preferences.
	 */
	private HostAccount mHostAccount;

	/**
	 * Prefix of the preference file name; the host number is appended, so host number 123 gives
	 * the file controller123.
	 */
	private static final String SHARE_PRE_NAME = "controller";
	/**
	 * Index i holds switch i+1 (command P1 to P8), and true means on. The all-on start values are
	 * overwritten from preferences in init before any tap can happen.
	 */
	private boolean[] toggles = new boolean[] { true, true, true, true, true, true, true, true };

	/**
	 * Opened in init and null until then.
	 */
	private SharedPrefUtil mSharedPrefUtil;

	public ControllerActivity() {
		super(R.layout.activity_controller);
	}

	@Override
	protected void findViews() {
		vTitlebar = findView(R.id.title_bar);
		// Hides the title bar's right-hand item; this screen sets no action for it.
		vTitlebar.setRightVisibility(false);
		vRoadOne = findView(R.id.controller_road_one);
		vRoadTwo = findView(R.id.controller_road_two);
		vRoadThree = findView(R.id.controller_road_three);
		vRoadFour = findView(R.id.controller_road_four);
		vRoadFive = findView(R.id.controller_road_five);
		vRoadSix = findView(R.id.controller_road_six);
		vRoadSeven = findView(R.id.controller_road_seven);
		vRoadEight = findView(R.id.controller_road_eight);
		vToggleOne = findView(R.id.controller_road_one_toggle);
		vToggleTwo = findView(R.id.controller_road_two_toggle);
		vToggleThree = findView(R.id.controller_road_three_toggle);
		vToggleFour = findView(R.id.controller_road_four_toggle);
		vToggleFive = findView(R.id.controller_road_five_toggle);
		vToggleSix = findView(R.id.controller_road_six_toggle);
		vToggleSeven = findView(R.id.controller_road_seven_toggle);
		vToggleEight = findView(R.id.controller_road_eight_toggle);
	}

	@Override
	protected void setListeners() {
		vToggleOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips switch 1. Index 0, key controller_one and command P1 must stay in step
				// with initToggles and setToggles.
				if (toggles[0]) {
					toggles[0] = false;
				} else {
					toggles[0] = true;
				}
				// Saved before the command is built, so the stored state follows the tap whatever
				// composeSmsMessage does.
				mSharedPrefUtil.putBoolean("controller_one", toggles[0]);
				setToggles(toggles);
				// The command is the password, then P1, then 1 for on or 0 for off; for example,
				// password 1234 turning switch 1 off gives 1234P10.
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P1" + (toggles[0] ? 1 : 0));
			}
		});

		// Switches 2 to 8 repeat the first listener with index n-1, key controller_ followed by n
		// in words, and command Pn; a change to one listener needs the same change in all eight.
		vToggleTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[1]) {
					toggles[1] = false;
				} else {
					toggles[1] = true;
				}
				mSharedPrefUtil.putBoolean("controller_two", toggles[1]);
				setToggles(toggles);
				// For example, password 1234 turning switch 2 back on gives 1234P21.
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P2" + (toggles[1] ? 1 : 0));
			}
		});

		vToggleThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[2]) {
					toggles[2] = false;
				} else {
					toggles[2] = true;
				}
				mSharedPrefUtil.putBoolean("controller_three", toggles[2]);
				setToggles(toggles);
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P3" + (toggles[2] ? 1 : 0));
			}
		});

		vToggleFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[3]) {
					toggles[3] = false;
				} else {
					toggles[3] = true;
				}
				mSharedPrefUtil.putBoolean("controller_four", toggles[3]);
				setToggles(toggles);
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P4" + (toggles[3] ? 1 : 0));
			}
		});

		vToggleFive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[4]) {
					toggles[4] = false;
				} else {
					toggles[4] = true;
				}
				mSharedPrefUtil.putBoolean("controller_five", toggles[4]);
				setToggles(toggles);
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P5" + (toggles[4] ? 1 : 0));
			}
		});

		vToggleSix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[5]) {
					toggles[5] = false;
				} else {
					toggles[5] = true;
				}
				mSharedPrefUtil.putBoolean("controller_six", toggles[5]);
				setToggles(toggles);
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P6" + (toggles[5] ? 1 : 0));
			}
		});

		vToggleSeven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[6]) {
					toggles[6] = false;
				} else {
					toggles[6] = true;
				}
				mSharedPrefUtil.putBoolean("controller_seven", toggles[6]);
				setToggles(toggles);
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P7" + (toggles[6] ? 1 : 0));
			}
		});

		// Switch 8 uses index 7, the last slot of the eight-element array.
		vToggleEight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (toggles[7]) {
					toggles[7] = false;
				} else {
					toggles[7] = true;
				}
				mSharedPrefUtil.putBoolean("controller_eight", toggles[7]);
				setToggles(toggles);
				Util.composeSmsMessage(ControllerActivity.this, mHostAccount.getHostNum(),
						mHostAccount.getHostPwd() + "P8" + (toggles[7] ? 1 : 0));
			}
		});
	}

	@Override
	protected void init() {
		// Must run first, because the preference file name below needs the host number.
		initIntent();
		// Must run before initToggles and before any tap, since both use mSharedPrefUtil; each
		// host number keeps its own file.
		mSharedPrefUtil = new SharedPrefUtil(SmsApplication.getContext(), SHARE_PRE_NAME + mHostAccount.getHostNum());
		// Loads before the first paint so the screen shows the saved states and not the all-on
		// defaults.
		initToggles();
		setToggles(toggles);
	}

	/**
	 * These keys must match the ones the listeners write. A missing key reads as true, so a host
	 * with no saved file starts with every switch on.
	 */
	private void initToggles() {
		toggles[0] = mSharedPrefUtil.getBoolean("controller_one", true);
		toggles[1] = mSharedPrefUtil.getBoolean("controller_two", true);
		toggles[2] = mSharedPrefUtil.getBoolean("controller_three", true);
		toggles[3] = mSharedPrefUtil.getBoolean("controller_four", true);
		toggles[4] = mSharedPrefUtil.getBoolean("controller_five", true);
		toggles[5] = mSharedPrefUtil.getBoolean("controller_six", true);
		toggles[6] = mSharedPrefUtil.getBoolean("controller_seven", true);
		toggles[7] = mSharedPrefUtil.getBoolean("controller_eight", true);
	}

	/**
	 * Repaints all eight switches from the array: on gives a black label and the controller_on
	 * image, off gives a light grey label and controller_off. It is called once after loading and
	 * again after every tap, always with the toggles field.
	 */
	private void setToggles(boolean[] toggles) {
		if (toggles[0]) {
			vRoadOne.setTextColor(getResources().getColor(R.color.black));
			vToggleOne.setImageResource(R.drawable.controller_on);
		} else {
			vRoadOne.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleOne.setImageResource(R.drawable.controller_off);
		}

		if (toggles[1]) {
			vRoadTwo.setTextColor(getResources().getColor(R.color.black));
			vToggleTwo.setImageResource(R.drawable.controller_on);
		} else {
			vRoadTwo.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleTwo.setImageResource(R.drawable.controller_off);
		}

		if (toggles[2]) {
			vRoadThree.setTextColor(getResources().getColor(R.color.black));
			vToggleThree.setImageResource(R.drawable.controller_on);
		} else {
			vRoadThree.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleThree.setImageResource(R.drawable.controller_off);
		}

		if (toggles[3]) {
			vRoadFour.setTextColor(getResources().getColor(R.color.black));
			vToggleFour.setImageResource(R.drawable.controller_on);
		} else {
			vRoadFour.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleFour.setImageResource(R.drawable.controller_off);
		}

		if (toggles[4]) {
			vRoadFive.setTextColor(getResources().getColor(R.color.black));
			vToggleFive.setImageResource(R.drawable.controller_on);
		} else {
			vRoadFive.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleFive.setImageResource(R.drawable.controller_off);
		}

		if (toggles[5]) {
			vRoadSix.setTextColor(getResources().getColor(R.color.black));
			vToggleSix.setImageResource(R.drawable.controller_on);
		} else {
			vRoadSix.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleSix.setImageResource(R.drawable.controller_off);
		}

		if (toggles[6]) {
			vRoadSeven.setTextColor(getResources().getColor(R.color.black));
			vToggleSeven.setImageResource(R.drawable.controller_on);
		} else {
			vRoadSeven.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleSeven.setImageResource(R.drawable.controller_off);
		}

		if (toggles[7]) {
			vRoadEight.setTextColor(getResources().getColor(R.color.black));
			vToggleEight.setImageResource(R.drawable.controller_on);
		} else {
			vRoadEight.setTextColor(getResources().getColor(R.color.common_text_light_grey));
			vToggleEight.setImageResource(R.drawable.controller_off);
		}
	}

	private void initIntent() {
		// Expects the HostAccount as the serializable extra "host_account", which init and every
		// listener read.
		mHostAccount = (HostAccount) getIntent().getSerializableExtra("host_account");
	}

}
