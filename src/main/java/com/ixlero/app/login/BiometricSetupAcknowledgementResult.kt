/*
 * Carries the session token and message from acknowledging biometric setup; the token is private,
 * yet toString still prints it.
 */
package com.ixlero.app.login

import app.text.NativeStrings

data class BiometricSetupAcknowledgementResult(
    private val sessionToken: String,
    val message: String
) {
    override fun toString(): String {
        return NativeStrings.getString(1066) + sessionToken + NativeStrings.getString(1067) + message + ")"
    }
}
