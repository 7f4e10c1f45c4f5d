/*
 * Holds the reply to a biometric login as five nullable strings, each mapped to its JSON key by
 * Gson's SerializedName. toString prints every value after a NativeStrings label and ends with a
 * parenthesis.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.google.gson.annotations.SerializedName

data class BiometricLoginResponse (
    @SerializedName("msgid") val msgid: String?,
    @SerializedName("rescode") val rescode: String?,
    @SerializedName("resmsg") val resmsg: String?,
    @SerializedName("receipt") val receipt: String?,
    @SerializedName("receiptsign") val receiptsign: String?
) {

    override fun toString(): String {
        // Null fields come out as the text null, because Kotlin string concatenation turns null
        // into that word.
        return NativeStrings.getString(7219)+msgid +
                NativeStrings.getString(7220)+rescode +
                NativeStrings.getString(7221)+resmsg+
                NativeStrings.getString(7222)+receipt +
                NativeStrings.getString(7223)+receiptsign +")"
    }
}
