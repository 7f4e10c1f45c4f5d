package com.ixlero.app.util;

import android.content.Context;

public class DataUtil {

	/** Density-independent pixels to pixels on this device. */
	public static float dip2px(Context context, int dip) {
		return dip * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Compares two dotted versions ("major.minor.revision") part by part as numbers; true when the remote one is
	 * newer than the current one.
	 */
	public static boolean checkNeedToUpdateVersion(String currentVersion, String remoteVersion) {
		if (StringUtil.isStringEmpty(remoteVersion)) {
			return false;
		}
		if (StringUtil.isStringEmpty(currentVersion)) {
			return true;
		}
		String[] current = currentVersion.trim().split("\\.");
		String[] remote = remoteVersion.trim().split("\\.");
		int length = Math.max(current.length, remote.length);
		for (int i = 0; i < length; i++) {
			long currentPart = i < current.length ? Long.parseLong(current[i].trim()) : 0;
			long remotePart = i < remote.length ? Long.parseLong(remote[i].trim()) : 0;
			if (remotePart != currentPart) {
				return remotePart > currentPart;
			}
		}
		return false;
	}
}
