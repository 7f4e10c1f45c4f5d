/*
 * Stores payment session values such as tokens, nonce, PPS id and versions in a private
 * SharedPreferences file. The file name and every key are looked up by number from NativeStrings.
 * Getters return null when nothing is stored. Setters write through apply, so a later read sees
 * the new value at once while the disk write happens in the background.
 */
package com.ixlero.app.payment

import android.content.Context
import android.content.SharedPreferences
import app.text.NativeStrings

class PaymentSharePreferenceHelper(context: Context) {

    private val preferencesName: String = NativeStrings.getString(2258)

    private companion object {

    }

    /**
     * Uses the application context so that holding this helper does not keep an Activity alive.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Removes every key in this file, including the tokens and the versions.
     */
    fun clearAll() {
        preferences.edit().clear().apply()
    }

    // getter
    fun getAccessToken(): String? {
        return preferences.getString(NativeStrings.getString(2260), null)
    }

    fun getRefreshToken(): String? {
        return preferences.getString(NativeStrings.getString(2261), null)
    }

    fun getIdToken(): String? {
        return preferences.getString(NativeStrings.getString(2262), null)
    }

    fun getHostNonce(): String? {
        return preferences.getString(NativeStrings.getString(2263), null)
    }

    fun getPpsId(): String? {
        return preferences.getString(NativeStrings.getString(2264), null)
    }

    fun getAppVersion(): String? {
        return preferences.getString(NativeStrings.getString(2265), null)
    }

    fun getMinVersion(): String? {
        return preferences.getString(NativeStrings.getString(2266), null)
    }

    fun setAppVersion(version: String) {
        preferences.edit().putString(NativeStrings.getString(2268), version).apply()
    }

    /**
     * Passing null to putString removes the key, so a later read returns null.
     */
    fun setAccessToken(accessToken: String?) {
        preferences.edit().putString(NativeStrings.getString(2269), accessToken).apply()
    }

    fun setPpsId(ppsId: String) {
        preferences.edit().putString(NativeStrings.getString(2271), ppsId).apply()
    }

    fun setHostNonce(hostNonce: String) {
        preferences.edit().putString(NativeStrings.getString(2273), hostNonce).apply()
    }

    fun setIdToken(idToken: String?) {
        preferences.edit().putString(NativeStrings.getString(2274), idToken).apply()
    }

    fun setMinVersion(version: String) {
        preferences.edit().putString( NativeStrings.getString(2276), version).apply()
    }

    /**
     * Accepts null, which clears the stored value.
     */
    fun setSavedPpsId(ppsId: String?) {
        preferences.edit().putString(NativeStrings.getString(2277), ppsId).apply()
    }

}
