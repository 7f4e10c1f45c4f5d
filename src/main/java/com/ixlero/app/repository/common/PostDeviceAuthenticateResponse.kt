/*
 * Carries a device-authentication reply mapped from JSON through its SerializedName keys. Every
 * field is nullable, so a key missing from the reply leaves that property null, and callers must
 * check each one before use.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName

data class PostDeviceAuthenticateResponse(
    @SerializedName("msgid")
    val msgid: String?,
    @SerializedName("rescode")
    val rescode: String?,
    @SerializedName("resmsg")
    val resmsg: String?,
    @SerializedName("devicekey")
    val devicekey: String?,
    @SerializedName("devicekeysign")
    val devicekeysign: String?,
    @SerializedName("idtoken")
    val idtoken: String?,
    @SerializedName("idtokensign")
    val idtokensign: String?
)
