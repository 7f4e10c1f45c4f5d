/*
 * Holds the session token of a completed login. Equality and hashCode depend only on that token,
 * and toString writes the whole token out.
 */
package com.ixlero.app.login

import app.text.NativeStrings

class LoginFinishResult(
    val sessionToken: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginFinishResult) return false

        if (sessionToken != other.sessionToken) return false

        return true
    }

    override fun hashCode(): Int {
        return sessionToken.hashCode()
    }

    override fun toString(): String {
        return NativeStrings.a(7866) + sessionToken + ")"
    }
}
