package com.ixlero.app.util

import com.ixlero.ppscore.helper.SharedPreferenceHelper
import java.util.UUID

class DeviceUtil (private val preferences: SharedPreferenceHelper) {
    fun getDeviceId(): String {
        val uuid: String = preferences.getServerKey() ?: UUID.randomUUID().toString()

        preferences.setUuid(uuid)

        return uuid
    }
}
