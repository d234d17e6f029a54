/*
 * Reads the screen's display metrics, such as size and density, from the context's resources.
 */
package com.system.xsix.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtil {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
