package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.C_2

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
    override fun toString(): String {
        return C_2.a(6094) + msgid +
                C_2.a(6095) + rescode +
                C_2.a(6096) + resmsg +
                C_2.a(6097) + receipt +
                C_2.a(6098) + receiptsign + ")"
    }
}
