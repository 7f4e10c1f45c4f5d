/*
 * Carries the getSlogan reply as Gson maps it; every field is nullable, so a key missing from the
 * JSON leaves that field null, and toString joins all five values.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

data class GetSloganResponse(
    @SerializedName("msgid") val msgid: String?,
    @SerializedName("rescode") val rescode: String?,
    @SerializedName("resmsg") val resmsg: String?,
    @SerializedName("slogan") val slogan: String?,
    @SerializedName("slogansign") val slogansign: String?
) {
    override fun toString() =
        NativeStrings.a(402) + msgid + NativeStrings.a(403) +
                rescode + NativeStrings.a(404) + resmsg + NativeStrings.a(405) +
                slogan + NativeStrings.a(406) + slogansign + ")"
}
