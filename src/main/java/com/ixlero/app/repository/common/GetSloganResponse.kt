package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.C_2

data class GetSloganResponse(
    @SerializedName("msgid") val msgid: String?,
    @SerializedName("rescode") val rescode: String?,
    @SerializedName("resmsg") val resmsg: String?,
    @SerializedName("slogan") val slogan: String?,
    @SerializedName("slogansign") val slogansign: String?
) {
    override fun toString() =
        C_2.a(402) + msgid + C_2.a(403) +
                rescode + C_2.a(404) + resmsg + C_2.a(405) +
                slogan + C_2.a(406) + slogansign + ")"
}
