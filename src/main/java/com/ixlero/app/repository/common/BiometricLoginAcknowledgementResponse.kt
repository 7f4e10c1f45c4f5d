/*
 * Holds the acknowledgement reply to a biometric login as five nullable strings. Gson's
 * SerializedName maps each field to its JSON key. toString joins every value after a label looked
 * up through NativeStrings.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.google.gson.annotations.SerializedName

data class BiometricLoginAcknowledgementResponse (
    @SerializedName("msgid") val msgid: String?,
    @SerializedName("rescode") val rescode: String?,
    @SerializedName("resmsg") val resmsg: String?,
    @SerializedName("receipt") val receipt: String?,
    @SerializedName("receiptsign") val receiptsign: String?
) {

    override fun toString(): String {
        // A null field shows up as the text null, because Kotlin string concatenation turns null
        // into that word.
        return NativeStrings.getString(1269)+msgid +
                NativeStrings.getString(1270)+rescode +
                NativeStrings.getString(1271)+resmsg+
                NativeStrings.getString(1272)+receipt +
                NativeStrings.getString(1273)+receiptsign +")"
    }
}
