/*
 * Lists the three supported languages with their Locale and the keys for stored preferences, API
 * requests and payment responses. The companion resolves a Language from a stored key, a payment
 * locale or the device locale.
 */
package com.ixlero.ppscore.entity

import android.content.Context
import app.text.NativeStrings
import java.util.Locale

enum class Language(
    val locale: Locale,
    val sharedPrefKey: Int,
    val apiKey: String,
    val paymentKey: String,
    val oldSharePrefKey: String
) {

    CHINESE(
        Locale.TRADITIONAL_CHINESE,
        1,
        "tc",
        "ZH",
        "zh-TW"
    ),
    ENGLISH(
        Locale.ENGLISH,
        2,
        "en",
        "EN",
        "en"
    ),
    CHINESE_CN(
        Locale.SIMPLIFIED_CHINESE,
        3,
        "cn",
        "CN",
        "zh-CN"
    );

    companion object {

        /**
         * Returns the first configured locale, or null when the list is empty.
         */
        private fun Context.getCurrentLocale(): Locale? {
            return if (this.resources.configuration.locales.isEmpty) null else this.resources.configuration.locales[0]
        }

        fun getDeviceLanguage(context: Context): Language {
            // A null locale becomes the text null before the prefix test; only CHINESE or ENGLISH
            // can come back here.
            return if (context.getCurrentLocale().toString().startsWith(NativeStrings.getString(3061))) CHINESE else ENGLISH

        }

        /**
         * Unknown keys, such as 0 or 4, fall back to the device language.
         */
        fun getLanguageBySharedPrefKey(sharedPrefKey: Int, context: Context): Language {
            return values().find { it.sharedPrefKey == sharedPrefKey } ?: getDeviceLanguage(context)
        }

        fun getOldLanguageBySharedPrefKey(sharedPrefKey: String, context: Context): Language {
            return values().find { it.oldSharePrefKey == sharedPrefKey } ?: getDeviceLanguage(context)
        }

        /**
         * An unknown or null payment locale gives null rather than a device default.
         */
        fun getLanguageInPaymentApi(paymentResponseLocale: String?): Language? = when (paymentResponseLocale) {
            CHINESE.paymentKey -> CHINESE
            ENGLISH.paymentKey -> ENGLISH
            CHINESE_CN.paymentKey -> CHINESE_CN
            else -> null
        }
    }
}
