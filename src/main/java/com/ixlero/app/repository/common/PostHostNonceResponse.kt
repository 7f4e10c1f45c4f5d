/*
 * Holds the parsed reply to the host nonce request in RSAApiService. Every property is nullable,
 * so a JSON key that is absent is left null.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

data class PostHostNonceResponse(
    @SerializedName("msgid")
    val msgid: String?,
    @SerializedName("rescode")
    val rescode: String?,
    @SerializedName("resmsg")
    val resmsg: String?,
    @SerializedName("hostnonce")
    val hostnonce: String?,
    @SerializedName("hostnoncesign")
    val hostnoncesign: String?,
) {
    /**
     * Replaces the generated data-class text by placing a NativeStrings.decode piece before each
     * field in declaration order. String concatenation prints a null field as "null".
     */
    override fun toString(): String {
        return NativeStrings.decode(4072) +
                msgid +
                NativeStrings.decode(4073) +
                rescode +
                NativeStrings.decode(4074) +
                resmsg +
                NativeStrings.decode(4075) +
                hostnonce +
                NativeStrings.decode(4076) +
                hostnoncesign +
                ")"
    }
}
