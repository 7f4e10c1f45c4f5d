/*
 * Holds a reply that Gson parses into eight nullable strings, among them otptime, otpmobile and
 * otpcountrycode, and can print every field as one string.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

data class BiometricSetupResponse(
    @SerializedName("msgid")
    val msgid: String?,
    @SerializedName("rescode")
    val rescode: String?,
    @SerializedName("resmsg")
    val resmsg: String?,
    @SerializedName("otptime")
    val otptime: String?,
    @SerializedName("otpmobile")
    val otpmobile: String?,
    @SerializedName("otpcountrycode")
    val otpcountrycode: String?,
    @SerializedName("receipt")
    val receipt: String?,
    @SerializedName("receiptsign")
    val receiptsign: String?,
) {
    override fun toString(): String {
        // Unlike BiometricSetupRequest.toString, nothing is masked here: otpmobile, receipt and
        // receiptsign print in full, and null fields print as null.
        return NativeStrings.a(5633) + msgid + NativeStrings.a(5634) + rescode + NativeStrings.a(5635) + resmsg + NativeStrings.a(5636) + otptime + NativeStrings.a(5637) + otpmobile + NativeStrings.a(5638) + otpcountrycode + NativeStrings.a(5639) + receipt + NativeStrings.a(5640) + receiptsign + ")"
    }
}
