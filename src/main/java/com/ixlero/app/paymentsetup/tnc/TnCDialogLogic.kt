/*
 * Copies per-language links and a version from a version-check response into
 * SharedPreferenceHelper, and reads one link back for the currently saved language. This class
 * keeps no state of its own, so getTncUrl only sees what an earlier save, or other code using the
 * same helper, has stored.
 */
package com.ixlero.app.paymentsetup.tnc

import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class TnCDialogLogic(private val preferenceHelper: SharedPreferenceHelper) {

    fun getTncUrl(): String? {
        // The lookup depends on the saved language, so the result is whatever setTncUrl last
        // stored for that language; in saveTncUrls that slot is filled from smartTipsUrlEn and
        // smartTipsUrlZh.
        val language = preferenceHelper.getLanguage()
        return preferenceHelper.getTncUrl(language)
    }

    /**
     * Each field is written only when it is non-null, so a response missing a link leaves the
     * value already stored for that slot and language unchanged; English and Chinese are stored
     * independently.
     */
    fun saveTncUrls(response: GetCheckVersionResponse) {
        // Terms and conditions
        response.tncUrlEn?.let { preferenceHelper.setPrivacyUrl(it, Language.ENGLISH) }
        response.tncUrlZh?.let { preferenceHelper.setPrivacyUrl(it, Language.CHINESE) }

        // Forgot account name
        response.forgetAccountNameUrlEn?.let { preferenceHelper.setCookieUrl(it, Language.ENGLISH) }
        response.forgetAccountNameUrlZh?.let { preferenceHelper.setCookieUrl(it, Language.CHINESE) }

        // Forgot password
        response.forgetPasswordUrlEn?.let { preferenceHelper.setLicenseUrl(it, Language.ENGLISH) }
        response.forgetPasswordUrlZh?.let { preferenceHelper.setLicenseUrl(it, Language.CHINESE) }

        // Smart Tips
        response.smartTipsUrlEn?.let { preferenceHelper.setTncUrl(it, Language.ENGLISH) }
        response.smartTipsUrlZh?.let { preferenceHelper.setTncUrl(it, Language.CHINESE) }

        // FAQ
        response.faqUrlEn?.let { preferenceHelper.setFaqUrl(it, Language.ENGLISH) }
        response.faqUrlZh?.let { preferenceHelper.setFaqUrl(it, Language.CHINESE) }

        // Biometric terms and conditions
        response.tncBiometricUrlEn?.let { preferenceHelper.setRefundUrl(it, Language.ENGLISH) }
        response.tncBiometricUrlZh?.let { preferenceHelper.setRefundUrl(it, Language.CHINESE) }
    }

    fun saveTncVersion(response: GetCheckVersionResponse) {
        // A null version leaves the stored version unchanged.
        response.tncVersion?.let { preferenceHelper.setTncVersion(it) }
    }
}
