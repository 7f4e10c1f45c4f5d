/*
 * Holds the current language in memory, EN until loadUserPreferredLanguage reads the saved one.
 * Each change goes through applyLocale, which sets the JVM default locale and the resources
 * configuration of the context and its application context. setTChinese and setEnglish also save
 * the choice with commit, so it is on disk before they return, and can recreate the activity.
 * resetLanguage only reapplies the choice already in memory.
 */
package com.ixlero.app.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixlero.app.Constants;
import com.ixlero.app.service.LocaleService;
import com.ixlero.ppscore.entity.Language;

import java.util.Locale;

/**
 * The language of the older program (English or Traditional Chinese): kept in the application preferences, applied
 * as the locale of the resources, and named to the server by the app's Language api key.
 */
public class LocaleServiceImpl implements LocaleService {

	/**
	 * Each type carries a ppscore Language, whose locale applyLocale uses and whose api key
	 * languageStringForHttp returns.
	 */
	public enum LANGUAGE_TYPE {
		EN(Language.ENGLISH), TC(Language.CHINESE);

		private final Language language;

		LANGUAGE_TYPE(Language language) {
			this.language = language;
		}
	}

	private LANGUAGE_TYPE currentLanguageType = LANGUAGE_TYPE.EN;

	@Override
	public void loadUserPreferredLanguage(Context context) {
		// Null when nothing is saved; the loop matches by name(), so "TC" matches while "tc" or an
		// unknown value leaves languageType null.
		String saved = preferences(context).getString(Constants.SHARED_PREFERENCE_LANGUAGE_SETTING_KEY, null);
		LANGUAGE_TYPE languageType = null;
		for (LANGUAGE_TYPE type : LANGUAGE_TYPE.values()) {
			if (type.name().equals(saved)) {
				languageType = type;
			}
		}
		// Fallback, not saved: a device language code equal to that of Language.CHINESE's locale
		// picks TC whatever the country, anything else picks EN. Locale.getDefault() is the value
		// applyLocale last set, so a second load in one process sees the app's choice rather than
		// the device's.
		if (languageType == null) {
			String deviceLanguage = Locale.getDefault().getLanguage();
			languageType = deviceLanguage.equals(Language.CHINESE.getLocale().getLanguage()) ? LANGUAGE_TYPE.TC
					: LANGUAGE_TYPE.EN;
		}
		currentLanguageType = languageType;
		applyLocale(context);
	}

	@Override
	public LANGUAGE_TYPE getCurrentLanguageType() {
		return currentLanguageType;
	}

	@Override
	public void resetLanguage(Activity activity) {
		applyLocale(activity);
	}

	@Override
	public void setTChinese(Context context, boolean restartActivity) {
		setLanguage(context, LANGUAGE_TYPE.TC, restartActivity);
	}

	@Override
	public void setEnglish(Context context, boolean restartActivity) {
		setLanguage(context, LANGUAGE_TYPE.EN, restartActivity);
	}

	@Override
	public String languageStringForHttp(LANGUAGE_TYPE languageType) {
		// A null argument means the current language.
		return (languageType != null ? languageType : currentLanguageType).language.getApiKey();
	}

	private void setLanguage(Context context, LANGUAGE_TYPE languageType, boolean restartActivity) {
		currentLanguageType = languageType;
		// Stored by name() so loadUserPreferredLanguage can match it back; commit writes
		// synchronously.
		preferences(context).edit().putString(Constants.SHARED_PREFERENCE_LANGUAGE_SETTING_KEY, languageType.name())
				.commit();
		applyLocale(context);
		// The flag only matters when the context is an Activity; for other contexts it is ignored.
		if (restartActivity && context instanceof Activity) {
			((Activity) context).recreate();
		}
	}

	private SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(Constants.SHARED_PREFERENCE_APPLICATION_KEY, Context.MODE_PRIVATE);
	}

	@SuppressWarnings("deprecation")
	private void applyLocale(Context context) {
		Locale locale = currentLanguageType.language.getLocale();
		Locale.setDefault(locale);
		Context applicationContext = context.getApplicationContext();
		// Both Resources objects get the locale so strings read through either match; when context
		// is the application context itself it is simply updated twice, and a null application
		// context is skipped.
		for (Context target : new Context[] { context, applicationContext }) {
			if (target != null) {
				Resources resources = target.getResources();
				// Edits a copy of the configuration and passes it to updateConfiguration, the
				// deprecated call the annotation above allows.
				Configuration configuration = new Configuration(resources.getConfiguration());
				configuration.setLocale(locale);
				resources.updateConfiguration(configuration, resources.getDisplayMetrics());
			}
		}
	}
}
