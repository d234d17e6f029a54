/*
 * Fragment showing a utility menu whose rows each open a separate screen. onCreateView inflates
 * the layout, takes its context from MainActivity and makes this fragment the click listener for
 * every row. onClick then maps the tapped row's id to the activity it starts.
 */
package com.landalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.landalia.activity.AlarmSetActivity;
import com.landalia.activity.ImageBrowser;
import com.landalia.activity.MainActivity;
import com.landalia.activity.QRcodeActivity;
import com.landalia.activity.ShakeActivity;
import com.landalia.activity.SmartKeySetWIfiActivity;
import com.landalia.global.NpcCommon;
import com.system.esealarm.R;

public class UtilsFrag extends BaseFragment implements View.OnClickListener {
	private RelativeLayout layout_shake;
	private RelativeLayout screenshot;
	private RelativeLayout alarm_set_btn;
	private RelativeLayout layout_qrcode;
	private RelativeLayout layout_infrared_remote;
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_utils, container,
				false);
		// The context comes from MainActivity's static field rather than the attached activity, so
		// this relies on that field already holding a context when the view is built.
		mContext = MainActivity.mContext;
		initComponent(contentView);
		return contentView;
	}

	/**
	 * Expects the inflated fragment_utils view; each of the five row ids must exist there, or the
	 * listener calls fail on null.
	 */
	public void initComponent(View view) {
		layout_shake = view.findViewById(R.id.layout_shake);
		screenshot = view.findViewById(R.id.screenshot);
		alarm_set_btn = view.findViewById(R.id.alarm_set_btn);
		layout_qrcode = view.findViewById(R.id.layout_qrcode);
		layout_infrared_remote = view
				.findViewById(R.id.layout_infrared_remote);

		layout_infrared_remote.setOnClickListener(this);
		alarm_set_btn.setOnClickListener(this);
		layout_shake.setOnClickListener(this);
		screenshot.setOnClickListener(this);
		layout_qrcode.setOnClickListener(this);
		// For this one mThreeNum value, the alarm-settings row is hidden and the screenshot row
		// takes the single-row background.
		if (NpcCommon.mThreeNum.equals("517400")) {
			alarm_set_btn.setVisibility(View.GONE);
			screenshot.setBackgroundResource(R.drawable.tiao_bg_single);
		}
	}

	@Override
	public void onClick(View v) {
		Intent go_imgBrowser;
		// The QR and shake rows start through the stored context, the other three through the
		// fragment's own startActivity; any other id does nothing.
		switch (v.getId()) {
		case R.id.layout_qrcode:
			Intent go_qr = new Intent(mContext, QRcodeActivity.class);
			mContext.startActivity(go_qr);
			break;
		case R.id.alarm_set_btn:

			Intent go_alarm_set = new Intent(mContext, AlarmSetActivity.class);
			startActivity(go_alarm_set);
			break;

		case R.id.layout_shake:
			Intent go_shake = new Intent(mContext, ShakeActivity.class);
			mContext.startActivity(go_shake);
			break;

		case R.id.layout_infrared_remote:
			Intent go_infrared_remote = new Intent(mContext,
					SmartKeySetWIfiActivity.class);
			startActivity(go_infrared_remote);
			break;

		case R.id.screenshot:
			go_imgBrowser = new Intent(mContext, ImageBrowser.class);
			startActivity(go_imgBrowser);
			break;
		}
	}
}
