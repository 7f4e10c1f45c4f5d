/*
 * Holds the Gson-mapped reply to biometric-setup OTP verification. Each @SerializedName matches
 * its property name, and every field is nullable, so callers must handle keys missing from the
 * JSON.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.google.gson.annotations.SerializedName

data class BiometricSetupVerifyOTPResponse(
    @SerializedName("msgid")
    val msgid: String?,
    @SerializedName("rescode")
    val rescode: String?,
    @SerializedName("resmsg")
    val resmsg: String?,
    @SerializedName("otptime")
    val otptime: String?,
    @SerializedName("receipt")
    val receipt: String?,
    @SerializedName("receiptsign")
    val receiptsign: String?
) {
    /**
     * Unlike the request's toString, this prints every field unmasked, including receipt and
     * receiptsign.
     */
    override fun toString(): String {
        return "${NativeStrings.getString(9223)}$msgid${NativeStrings.getString(9224)}$rescode${NativeStrings.getString(9225)}$resmsg${NativeStrings.getString(9226)}$otptime${NativeStrings.getString(9227)}$receipt${NativeStrings.getString(9228)}$receiptsign)"
    }
}
