/*
 * Maps between "Y"/"N" flag strings and booleans, each lookup scanning values() for the first
 * match.
 */
package com.ixlero.ppscore.entity

enum class DeviceRooted(val apiKey: String, val isRooted: Boolean) {
    False("N", false),
    True("Y", true);

    companion object {

        /**
         * Exact, case-sensitive match, so null, "y" or any other string yields null.
         */
        fun getDeviceRootedByApiKey(key: String?): DeviceRooted? {
            DeviceRooted.values().forEach {
                if (it.apiKey == key) {
                    return it
                }
            }
            return null
        }

        /**
         * Both Boolean values have an entry, so this never actually returns null.
         */
        fun getDeviceRootedByBoolean(isRooted: Boolean): DeviceRooted? {
            DeviceRooted.values().forEach {
                if (it.isRooted == isRooted) {
                    return it
                }
            }
            return null
        }
    }
}
