/*
 * Holds the merchant terms-and-conditions reply as Gson maps it, and picks the English or
 * traditional-Chinese message text for a given app language.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import com.ixlero.ppscore.entity.Language
import app.text.NativeStrings

data class GetMerchantTnCResponse(
    @SerializedName("status") val status: String,
    @SerializedName("tncMessageEn") val tncMessageEn: String,
    @SerializedName("tncMessageTc") val tncMessageTc: String
) {
    fun getLocalizedTnCMessage(language: Language): String? {
        return when (language) {
            Language.ENGLISH -> tncMessageEn
            // Both Chinese variants, including CHINESE_CN, get the Tc message; there is no
            // separate text for CHINESE_CN.
            Language.CHINESE, Language.CHINESE_CN -> tncMessageTc
        }
    }

    override fun toString() =
        NativeStrings.a(2481) + status + NativeStrings.a(2482) +
                tncMessageEn + NativeStrings.a(2483) + tncMessageTc + ")"
}
