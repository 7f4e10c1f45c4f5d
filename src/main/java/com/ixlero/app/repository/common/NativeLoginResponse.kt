/*
 * Holds the login reply that Gson fills from the JSON keys msgid, rescode, resmsg, receipt and
 * receiptsign; every field is nullable because any key may be missing.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

data class NativeLoginResponse(
    @SerializedName("msgid") val msgid: String?,
    @SerializedName("rescode") val rescode: String?,
    @SerializedName("resmsg") val resmsg: String?,
    /**
     * 收據
     */
    @SerializedName("receipt") val receipt: String?,
    @SerializedName("receiptsign") val receiptsign: String?,
) {
    /**
     * Prints all five fields, with absent ones shown as null.
     */
    override fun toString(): String {
        return NativeStrings.a(6094) + msgid +
                NativeStrings.a(6095) + rescode +
                NativeStrings.a(6096) + resmsg +
                NativeStrings.a(6097) + receipt +
                NativeStrings.a(6098) + receiptsign + ")"
    }
}
