/*
 * Small UI helpers: an empty-field check, and short toasts shown on the application context so
 * they can be called without a screen at hand. The network error toast shows the net_error string.
 */
package com.system.xsix.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.system.esealarm.R;
import com.system.xsix.SmsApplication;

public final class UIUtil {

	/** True when the field holds text. */
	public static boolean checkData(EditText editText) {
		return !TextUtils.isEmpty(editText.getText());
	}

	public static void showShortMessage(int resId) {
		Toast.makeText(SmsApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showNetErrorMessage() {
		showShortMessage(R.string.net_error);
	}
}
