/*
 * Holds the session and access tokens from a biometric login, and prints both in its text form.
 */
package com.ixlero.app.login

import app.text.NativeStrings

data class BiometricLoginResult(
    val sessionToken: String,
    val accessToken: String,
) {
    override fun toString(): String {
        return NativeStrings.getString(3964) + sessionToken + NativeStrings.getString(3965) + accessToken + ")"
    }
}
