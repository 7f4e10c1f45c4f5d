/*
 * Holds a reply that Gson parses into five nullable string fields, keyed by each SerializedName,
 * and can print all of them as one string.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

data class BiometricSetupAcknowledgementResponse(
    @SerializedName("msgid")
    val msgid: String?,
    @SerializedName("rescode")
    val rescode: String?,
    @SerializedName("resmsg")
    val resmsg: String?,
    @SerializedName("receipt")
    val receipt: String?,
    @SerializedName("receiptsign")
    val receiptsign: String?,
) {
    override fun toString(): String {
        // If Gson leaves a field unset, it prints as the word null, because Kotlin string
        // concatenation turns a null into that text.
        return NativeStrings.a(4607) + msgid + NativeStrings.a(4608) + rescode + NativeStrings.a(4609) + resmsg + NativeStrings.a(4610) + receipt + NativeStrings.a(4611) + receiptsign + ")"
    }
}
