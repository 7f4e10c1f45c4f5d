/*
 * Holds the version-check reply that Gson fills from JSON through the SerializedName keys, along
 * with per-language URLs for terms, password and account-name recovery, tips, FAQ and biometric
 * terms. Only action is non-null; every other field may be null when the key is missing. The
 * companion's extension functions each pick the Chinese or English URL for a given Language.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import com.ixlero.ppscore.entity.Language

/**
 * JSON keys such as tncppsappver or tncppsapp_en map to Kotlin names like tncVersion and tncUrlEn,
 * so renaming a property leaves parsing unchanged.
 */
data class GetCheckVersionResponse(
    @SerializedName("action")
    val action: String,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("content")
    val content: String?,


    @SerializedName("contentver")
    val contentver: String?,


    @SerializedName("tncppsappver")
    val tncVersion: String?,
    @SerializedName("tncppsapp_en")
    val tncUrlEn: String?,
    @SerializedName("tncppsapp_zh")
    val tncUrlZh: String?,

    @SerializedName("forgetpassword_en")
    val forgetPasswordUrlEn: String?,
    @SerializedName("forgetpassword_zh")
    val forgetPasswordUrlZh: String?,

    @SerializedName("forgetaccountname_en")
    val forgetAccountNameUrlEn: String?,
    @SerializedName("forgetaccountname_zh")
    val forgetAccountNameUrlZh: String?,

    @SerializedName("smarttips_en")
    val smartTipsUrlEn: String?,
    @SerializedName("smarttips_zh")
    val smartTipsUrlZh: String?,

    @SerializedName("faq_en")
    val faqUrlEn: String?,
    @SerializedName("faq_zh")
    val faqUrlZh: String?,

    @SerializedName("tncbiometric_en")
    val tncBiometricUrlEn: String?,
    @SerializedName("tncbiometric_zh")
    val tncBiometricUrlZh: String?,

    ) {
    /**
     * Extensions declared inside the companion are only callable where the companion's scope is
     * imported or entered.
     */
    companion object {
        /**
         * CHINESE and CHINESE_CN both get the Zh URL, so CHINESE_CN returns tncUrlZh. The when has
         * no else branch, so adding a Language value breaks compilation here and in the four
         * functions below.
         */
        fun GetCheckVersionResponse.getMainTnC(language: Language) = when (language) {
            Language.CHINESE -> tncUrlZh
            Language.ENGLISH -> tncUrlEn
            Language.CHINESE_CN -> tncUrlZh
        }

        /**
         * Returns forgetPasswordUrlZh or forgetPasswordUrlEn as it is, null included; there is no
         * fallback to the other language.
         */
        fun GetCheckVersionResponse.getForgetPasswordTnC(language: Language) = when (language) {
            Language.CHINESE -> forgetPasswordUrlZh
            Language.ENGLISH -> forgetPasswordUrlEn
            Language.CHINESE_CN -> forgetPasswordUrlZh
        }

        fun GetCheckVersionResponse.getForgetAccountTnC(language: Language) = when (language) {
            Language.CHINESE -> forgetAccountNameUrlZh
            Language.ENGLISH -> forgetAccountNameUrlEn
            Language.CHINESE_CN -> forgetAccountNameUrlZh
        }

        fun GetCheckVersionResponse.getSmartTipsTnC(language: Language) = when (language) {
            Language.CHINESE -> smartTipsUrlZh
            Language.ENGLISH -> smartTipsUrlEn
            Language.CHINESE_CN -> smartTipsUrlZh
        }

        fun GetCheckVersionResponse.getBiometricTnc(language: Language) = when (language) {
            Language.CHINESE -> tncBiometricUrlZh
            Language.ENGLISH -> tncBiometricUrlEn
            Language.CHINESE_CN -> tncBiometricUrlZh
        }

    }
}
