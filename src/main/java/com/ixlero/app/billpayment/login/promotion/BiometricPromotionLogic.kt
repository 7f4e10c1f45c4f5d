/*
 * Keeps a shown-count for the biometric promotion in shared preferences and fetches the slogan
 * text through the native login logic.
 */
package com.ixlero.app.billpayment.login.promotion

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class BiometricPromotionLogic(
    private val loginLogic: NativeLoginLogic,
    private val sharePreferenceHelper: SharedPreferenceHelper,
) {
    fun incrementShownCount() {
        // Read, add one, write back: a stored count of 4 becomes 5.
        sharePreferenceHelper.setVisitCount(sharePreferenceHelper.getVisitCount() + 1)
    }

    suspend fun getSlogan(): String {
        return loginLogic.getSlogan().slogan
    }
}
