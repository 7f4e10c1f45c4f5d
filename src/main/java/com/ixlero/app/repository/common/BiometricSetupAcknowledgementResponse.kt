package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.C_2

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
        return C_2.a(4607) + msgid + C_2.a(4608) + rescode + C_2.a(4609) + resmsg + C_2.a(4610) + receipt + C_2.a(4611) + receiptsign + ")"
    }
}
