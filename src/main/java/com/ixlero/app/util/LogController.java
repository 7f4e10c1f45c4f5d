package com.ixlero.app.util;

import android.util.Log;

import com.ixlero.app.Constants;

/**
 * Debug log of the older program: writes to logcat under Constants.LOG_TAG when its log switches are on.
 */
public class LogController {

	public static void log(String message) {
		if (Constants.isDebug || Constants.isProductionLogEnable) {
			Log.d(Constants.LOG_TAG, String.valueOf(message));
		}
	}
}
