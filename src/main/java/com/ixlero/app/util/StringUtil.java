package com.ixlero.app.util;

public class StringUtil {

	/** True for null, empty or blank text. */
	public static boolean isStringEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
