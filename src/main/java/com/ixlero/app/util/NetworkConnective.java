package com.ixlero.app.util;

import android.content.Context;

import com.ixlero.ppscore.util.NetworkUtilKt;

public class NetworkConnective {

	/** Whether the device has a network that reaches the internet now (the app's own check, ppscore NetworkUtil). */
	public static boolean checkNetwork(Context context) {
		return context != null && NetworkUtilKt.isNetworkAvailable(context);
	}
}
