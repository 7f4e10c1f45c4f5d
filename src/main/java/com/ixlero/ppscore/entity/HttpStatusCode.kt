/*
 * Wraps an optional HTTP status code and maps it to a ResponseState.
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings

data class HttpStatusCode(val code: Int? = null) {
    /**
     * Recomputed on each read: 2xx gives Success and 401 gives RefreshToken, because it is matched
     * before the 400..599 range; any other code, or null, gives Fail.
     */
    val responseState get() = when (code) {
        in 200..299 -> ResponseState.Success
        401 -> ResponseState.RefreshToken
        in 400..599 -> ResponseState.Fail
        else -> ResponseState.Fail
    }

    override fun toString(): String {
        return NativeStrings.getString(7631) +
                code + ")"
    }
}
