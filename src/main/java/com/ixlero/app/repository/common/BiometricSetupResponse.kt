package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.C_2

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
        return C_2.a(5633) + msgid + C_2.a(5634) + rescode + C_2.a(5635) + resmsg + C_2.a(5636) + otptime + C_2.a(5637) + otpmobile + C_2.a(5638) + otpcountrycode + C_2.a(5639) + receipt + C_2.a(5640) + receiptsign + ")"
    }
}
