/*
 * Holds the parsed reply to an OTP verification. It carries the same msgid, rescode and resmsg
 * trio as PostPayBillResponse, but no otpmobile or otpcountrycode.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

/**
 * As in PostPayBillResponse, incpt is the only var, so it can be replaced after parsing. Doing so
 * changes the equality and hash of the object.
 */
data class PostVerifyOTPResponse(
    @SerializedName("msgid")
    val msgid: String,
    @SerializedName("rescode")
    val rescode: String,
    @SerializedName("resmsg")
    val resmsg: String,
    @SerializedName("otptime")
    val otptime: String?,
    @SerializedName("dr")
    val dr: String?,
    @SerializedName("incpt")
    var incpt: String?,
    @SerializedName("incpturl")
    val incpturl: String?,
) {
    /**
     * Ids 6586 to 6592 each come before one of the seven fields. A null field appears as "null".
     */
    override fun toString(): String {
        return NativeStrings.decode(6586) +
                msgid +
                NativeStrings.decode(6587) +
                rescode +
                NativeStrings.decode(6588) +
                resmsg +
                NativeStrings.decode(6589) +
                otptime +
                NativeStrings.decode(6590) +
                dr +
                NativeStrings.decode(6591) +
                incpt +
                NativeStrings.decode(6592) +
                incpturl +
                ")"
    }
}
