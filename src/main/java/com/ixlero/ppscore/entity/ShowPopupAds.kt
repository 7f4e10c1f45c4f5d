/*
 * Maps the popup-ads setting between its stored ON/OFF string and a Boolean, looking up either
 * direction.
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings

enum class ShowPopupAds(val sharedPrefKey: String, val isOpen: Boolean) {
    False("OFF", false),
    True("ON", true);

    companion object {
        /**
         * Null or any unknown key yields True, so the setting counts as on until OFF is stored.
         */
        fun getShowPopupAdsBySharedPrefKey(sharePrefKey: String?) = when (sharePrefKey) {
            True.sharedPrefKey -> True
            False.sharedPrefKey -> False
            else -> True
        }

        /**
         * Each Boolean has one constant, so the loop returns before the throw below.
         */
        fun getShowPopupAdsByBoolean(isOpen: Boolean): ShowPopupAds {
            for (showPopupAds in values()) {
                if (showPopupAds.isOpen == isOpen) {
                    return showPopupAds
                }
            }
            throw NoSuchElementException(NativeStrings.getString(7601))
        }
    }
}
