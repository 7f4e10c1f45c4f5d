/*
 * Gson target for a decrypted receipt holding the keys sessiontoken and acctoken. Both are
 * nullable because absent keys stay null, and callers check each one before use.
 */
package com.ixlero.app.login

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

class SessionTokenAccessTokenReceipt(
    @SerializedName("sessiontoken") val sessionToken: String?,
    @SerializedName("acctoken") val accessToken: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionTokenAccessTokenReceipt) return false

        if (sessionToken != other.sessionToken) return false
        if (accessToken != other.accessToken) return false

        return true
    }

    override fun hashCode(): Int {
        // A null token hashes to 0 here rather than throwing.
        var result = sessionToken.hashCode()
        result = 31 * result + accessToken.hashCode()
        return result
    }

    override fun toString(): String {
        return NativeStrings.a(10107) + sessionToken + NativeStrings.a(10108) + accessToken + ")"
    }


}
