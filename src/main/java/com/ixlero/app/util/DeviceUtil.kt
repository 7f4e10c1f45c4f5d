/*
 * Supplies a device identifier two ways: the instance method goes through SharedPreferenceHelper,
 * the static one through a raw SharedPreferences file, each falling back to a random UUID when
 * nothing is stored.
 */
package com.ixlero.app.util

import android.content.Context
import com.ixlero.app.Constants
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import java.util.UUID

class DeviceUtil (private val preferences: SharedPreferenceHelper) {
    fun getDeviceId(): String {
        // The stored server key is used if present, else a new random UUID; either result is then
        // written with setUuid.
        val uuid: String = preferences.getServerKey() ?: UUID.randomUUID().toString()

        preferences.setUuid(uuid)

        return uuid
    }

    companion object {
        // Device id of the older Java program: made once, kept in its preferences
        @JvmField
        var uuid: String? = null

        @JvmStatic
        fun getDeviceUUID(context: Context): String {
            val preferences = context.getSharedPreferences(Constants.SHARED_PREFERENCE_APPLICATION_KEY, Context.MODE_PRIVATE)
            // The id is generated and saved with an asynchronous apply only when the key is
            // absent; later calls read the stored value and refresh the static field.
            val id = preferences.getString(Constants.SHARED_PREFERENCE_UUID_SAVE_KEY, null) ?: UUID.randomUUID().toString()
                .also { preferences.edit().putString(Constants.SHARED_PREFERENCE_UUID_SAVE_KEY, it).apply() }
            uuid = id
            return id
        }
    }
}
