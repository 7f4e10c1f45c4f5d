/*
 * Contract for the app language: load the saved choice, read or set the current LANGUAGE_TYPE,
 * reapply it to an activity, and name a language for HTTP requests.
 */
package com.ixlero.app.service;

import android.app.Activity;
import android.content.Context;

import com.ixlero.app.service.impl.LocaleServiceImpl;

public interface LocaleService {
	void loadUserPreferredLanguage(Context context);

	LocaleServiceImpl.LANGUAGE_TYPE getCurrentLanguageType();

	void resetLanguage(Activity activity);

	void setTChinese(Context context, boolean restartActivity);

	void setEnglish(Context context, boolean restartActivity);

	String languageStringForHttp(LocaleServiceImpl.LANGUAGE_TYPE languageType);
}
