/*
 * Maps the push-alert setting between its stored YES/NO string and a Boolean, looking up either
 * direction.
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings

enum class ShowPushAlert(val sharedPrefKey: String, val isOpen: Boolean) {
    False("NO", false),
    True("YES", true);

    companion object {
        /**
         * Unlike the popup-ads lookup, null or an unknown key yields null, so callers must handle
         * a missing setting.
         */
        fun getShowPushAlertBySharedPrefKey(sharePrefKey: String?) = when (sharePrefKey) {
            True.sharedPrefKey -> True
            False.sharedPrefKey -> False
            else -> null
        }

        /**
         * Each Boolean matches one constant, so the throw below is not reached.
         */
        fun getShowPushAlertByBoolean(isOpen: Boolean): ShowPushAlert {
            for (showPopupAds in values()) {
                if (showPopupAds.isOpen == isOpen) {
                    return showPopupAds
                }
            }
            throw NoSuchElementException(NativeStrings.getString(5059))
        }
    }
}
