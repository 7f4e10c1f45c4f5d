/*
 * Stores and reads app settings in one private SharedPreferences file: keys, ids, per-language
 * URLs, counters, an update flag and the chosen language. Every setter writes through apply(),
 * which updates the in-memory map at once and writes to disk in the background. Per-language URL
 * keys are a base key with the language's paymentKey appended. setLanguage also pushes the new
 * value into languageLiveData, which starts from the stored language when the helper is built.
 */
package com.ixlero.ppscore.helper

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.text.NativeStrings
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.entity.ShowPopupAds

class SharedPreferenceHelper(private val context: Context) {
    /**
     * The file name comes from NativeStrings, so changing that entry points the helper at a
     * different file whose entries start empty.
     */
    private val prefsName = NativeStrings.getString(1464)
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    /**
     * Property initializers run in declaration order, and getLanguage reads prefs, so this line
     * must stay below prefs or construction fails on an uninitialized field.
     */
    private val languageLiveData = MutableLiveData<Language>(getLanguage())

    fun setPrivateKey(privateKey: String) {
        prefs.edit().putString(
            NativeStrings.getString(1467),
            privateKey
        ).apply()
    }

    fun setPublicKey(publicKey: String) {
        prefs.edit().putString(
            NativeStrings.getString(1469),
            publicKey
        ).apply()
    }

    fun setShowPopupAds(showPopupAds: ShowPopupAds) {
        prefs.edit().putString(
            NativeStrings.getString(1471),
            showPopupAds.sharedPrefKey
        ).apply()
    }

    /**
     * Appending paymentKey gives each language its own entry, so saving one language's URL never
     * overwrites another's.
     */
    fun setTncUrl(tncUrl: String, language: Language) {
        prefs.edit().putString(
            NativeStrings.getString(1474) + language.paymentKey,
            tncUrl
        ).apply()
    }

    fun setPrivacyUrl(tncUrl: String, language: Language) {
        prefs.edit().putString(
            NativeStrings.getString(1477) + language.paymentKey,
            tncUrl
        ).apply()
    }

    /**
     * A null tncVersion is allowed; putString with null removes the key instead of storing a
     * value.
     */
    fun setTncVersion(tncVersion: String?) {
        prefs.edit().putString(
            NativeStrings.getString(1478),
            tncVersion
        ).apply()
    }

    fun setUuid(uuid: String) {
        prefs.edit().putString(
            NativeStrings.getString(1480),
            uuid
        ).apply()
    }

    fun setRefundUrl(tncUrl: String, language: Language) {
        prefs.edit().putString(
            NativeStrings.getString(1509) + language.paymentKey,
            tncUrl
        ).apply()
    }

    fun setFaqUrl(tncUrl: String, language: Language) {
        prefs.edit().putString(
            NativeStrings.getString(1512) + language.paymentKey,
            tncUrl
        ).apply()
    }

    fun setCookieUrl(tncUrl: String, language: Language) {
        prefs.edit().putString(
            NativeStrings.getString(1515) + language.paymentKey,
            tncUrl
        ).apply()
    }

    fun setLicenseUrl(tncUrl: String, language: Language) {
        prefs.edit().putString(
            NativeStrings.getString(1518) + language.paymentKey,
            tncUrl
        ).apply()
    }

    fun setUpdated(hasUpdated: Boolean) {
        prefs.edit().putBoolean(
            NativeStrings.getString(1519),
            hasUpdated
        ).apply()
    }

    fun setIv(iv: String) {
        prefs.edit().putString(
            NativeStrings.getString(1521),
            iv
        ).apply()
    }

    fun setAesKey(aesKey: String) {
        prefs.edit().putString(
            NativeStrings.getString(1505),
            aesKey
        ).apply()
    }

    fun setLaunchCount(count: Int) {
        prefs.edit().putInt(
            NativeStrings.getString(1506),
            count
        ).apply()
    }

    fun setVisitCount(count: Int) {
        prefs.edit().putInt(
            NativeStrings.getString(1524),
            count
        ).apply()
    }

    /**
     * The int key is saved first, then observers are told. postValue delivers later on the main
     * thread, so observers see the change after this returns, and two quick calls may deliver only
     * the last language.
     */
    fun setLanguage(language: Language) {
        prefs.edit().putInt(
            NativeStrings.getString(1523),
            language.sharedPrefKey
        ).apply()
        languageLiveData.postValue(language)
    }

    /**
     * Each String getter returns null when its key has never been written.
     */
    fun getSessionToken() = prefs.getString(NativeStrings.getString(1481), null)
    /**
     * The Int getters return 0 when the key is absent.
     */
    fun getVisitCount() = prefs.getInt(NativeStrings.getString(1482), 0)
    fun getLaunchCount() = prefs.getInt(NativeStrings.getString(1506), 0)
    fun getTncUrl(language: Language) =
        prefs.getString(NativeStrings.getString(1484) + language.paymentKey, null)

    fun getPrivacyUrl(language: Language) =
        prefs.getString(NativeStrings.getString(1486) + language.paymentKey, null)

    fun getRefundUrl(language: Language) =
        prefs.getString(NativeStrings.getString(1488) + language.paymentKey, null)

    fun getFaqUrl(language: Language) =
        prefs.getString(NativeStrings.getString(1490) + language.paymentKey, null)

    fun getUuid() = prefs.getString(NativeStrings.getString(1491), null)

    /**
     * getInt throws ClassCastException when the stored value under this key is a String, which
     * selects the older lookup by string. When the key is absent, getInt returns 0 and that 0 is
     * passed to the lookup as it is.
     */
    fun getLanguage(): Language {
        val prefKey = NativeStrings.getString(1492)
        return try {
            // an older version may have stored the language as a string
            val languageKey = prefs.getInt(prefKey, 0)
            Language.getLanguageBySharedPrefKey(languageKey, context)
        } catch (e: ClassCastException) {
            // The default covers both a missing entry and a null read, so the old lookup always
            // receives a non-null string.
            val defaultLanguage = NativeStrings.getString(1493)
            Language.getOldLanguageBySharedPrefKey(
                prefs.getString(prefKey, defaultLanguage)
                    ?: defaultLanguage,
                context
            )
        }

    }

    fun getLanguageKey() = prefs.getInt(NativeStrings.getString(1494), 0)

    fun getAccountId() = prefs.getString(NativeStrings.getString(1495), null)

    fun getDeviceId() = prefs.getString(NativeStrings.getString(1496), null)

    /**
     * When nothing is stored, a fixed default string from NativeStrings is passed to the lookup
     * instead of null.
     */
    fun getShowPopupAds() =
        ShowPopupAds.getShowPopupAdsBySharedPrefKey(
            prefs.getString(
                NativeStrings.getString(1497),
                NativeStrings.getString(1498)
            )
        )

    fun getLicenseUrl(language: Language) =
        prefs.getString(
            NativeStrings.getString(1500) + language.paymentKey,
            null
        )

    fun getSecretKey() = prefs.getString(NativeStrings.getString(1501), null)

    fun getServerKey() = prefs.getString(NativeStrings.getString(1502), null)

    /**
     * Returns false until setUpdated has stored a value.
     */
    fun isUpdated() = prefs.getBoolean(NativeStrings.getString(1503), false)

    private companion object {


    }
}
