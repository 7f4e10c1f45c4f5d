/*
 * Gson target for a decrypted receipt with only the sessiontoken key, kept nullable so callers can
 * detect its absence. Equality, hash and toString all use that one field.
 */
package com.ixlero.app.login

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

class SessionTokenReceipt(
    @SerializedName("sessiontoken") val sessionToken: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionTokenReceipt) return false

        if (sessionToken != other.sessionToken) return false

        return true
    }

    override fun hashCode(): Int {
        return sessionToken.hashCode()
    }

    override fun toString(): String {
        return NativeStrings.a(5966) + sessionToken + ")"
    }
}
