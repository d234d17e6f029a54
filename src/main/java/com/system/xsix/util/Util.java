package com.system.xsix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands SMS commands and calls to the phone's own SMS app and dialer.
 */
public final class Util {

	/** Opens the SMS composer to that number with the body filled in. */
	public static void composeSmsMessage(Context context, String number, String body) {
		// smsto: opens the SMS app without sending; the user still presses send.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}

	/** Opens the dialer with that number. */
	public static void showPhoneView(Context context, String number) {
		// ACTION_DIAL only fills in the number and needs no call permission; the user places the
		// call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
