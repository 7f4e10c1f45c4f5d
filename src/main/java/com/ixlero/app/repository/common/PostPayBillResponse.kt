/*
 * Holds the parsed reply to a bill payment request. Gson maps each key named in SerializedName
 * onto its property. Only msgid, rescode and resmsg are typed non-null.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

/**
 * incpt alone is a var. Because it is a constructor property of a data class, reassigning it after
 * parsing also changes equals, hashCode and copy results.
 */
data class PostPayBillResponse(
    @SerializedName("msgid")
    val msgid: String,
    @SerializedName("rescode")
    val rescode: String,
    @SerializedName("resmsg")
    val resmsg: String,
    @SerializedName("otptime")
    val otptime: String?,
    @SerializedName("otpmobile")
    val otpmobile: String?,
    @SerializedName("dr")
    val dr: String?,
    @SerializedName("otpcountrycode")
    val otpcountrycode: String?,
    @SerializedName("incpt")
    var incpt: String?,
    @SerializedName("incpturl")
    val incpturl: String?,
) {
    /**
     * Decode ids 851 to 859 each come before one field, so the output follows the nine fields in
     * declaration order and ends with ")".
     */
    override fun toString(): String {
        return NativeStrings.decode(851) +
                msgid +
                NativeStrings.decode(852) +
                rescode +
                NativeStrings.decode(853) +
                resmsg +
                NativeStrings.decode(854) +
                otptime +
                NativeStrings.decode(855) +
                otpmobile +
                NativeStrings.decode(856) +
                dr +
                NativeStrings.decode(857) +
                otpcountrycode +
                NativeStrings.decode(858) +
                incpt +
                NativeStrings.decode(859) +
                incpturl +
                ")"
    }
}
