/*
 * Stores advertisement state in a private SharedPreferences file: a JSON-encoded ad list, the
 * previous ad id, a last popup time and a time interval. The getters fall back to null or -1 when
 * a key is absent. Each setter writes one key through apply().
 */
package com.ixlero.app.repository

import android.content.Context
import android.content.SharedPreferences
import app.text.NativeStrings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlero.app.repository.common.AdvertisingResponse
import com.ixlero.ppscore.extensions.toJson

class AdvertisementSharedPreferenceHelper(context: Context) {
    private val sharedPreferenceFileName = NativeStrings.getString(2524)

    /**
     * Using applicationContext keeps the helper from holding a reference to an Activity.
     */
    private val sharedPreferences = context.applicationContext
            .getSharedPreferences(sharedPreferenceFileName, Context.MODE_PRIVATE)

    val currentAdsList: List<AdvertisingResponse>?
        get() {
            val string = sharedPreferences.getString(NativeStrings.getString(2525), null)
            // A missing key gives a null string, which Gson turns into null. Malformed JSON throws
            // and is caught here, so callers get null in both cases.
            return try {
                Gson().fromJson(string, object : TypeToken<List<AdvertisingResponse>>() {}.type)
            } catch (e: Throwable) {
                null
            }
        }

    val previousAdvId: Int?
        get() = sharedPreferences.run {
            val id = NativeStrings.getString(2526)
            // The contains check makes an absent id read as null instead of the 0 default.
            if (contains(id)) getInt(id, 0) else null
        }

    val previousPopAdvTime: Long
        get() = sharedPreferences.getLong(NativeStrings.getString(2527), -1)

    val timeInterval: Long
        get() = sharedPreferences.getLong(NativeStrings.getString(2528), -1)


    fun setCurrentAdsList(advList: List<AdvertisingResponse>) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        sharedPreferences.edit().putString(NativeStrings.getString(2530), advList.toJson()).apply()
    }

    fun setPreviousAdvId(advId: Int) {
        sharedPreferences.edit().putInt(NativeStrings.getString(2531), advId).apply()
    }

    fun setPreviousPopAdvTime(advInterval: Long) {
        sharedPreferences.edit().putLong(NativeStrings.getString(2532), advInterval).apply()
    }

    fun setTimeInterval(timeInterval: Long) {
        sharedPreferences.edit().putLong(NativeStrings.getString(2533), timeInterval).apply()
    }

    private companion object {
        const val SHARED_ADV_LIST = ""
        const val SHARED_PREVIOUS_ADV_ID = ""
        const val SHARED_LAST_SHOWN_POPUP_ADD_TIME = ""
        const val SHARED_POPUP_ADD_SHOW_TIME_INTERVAL = ""
    }
}
