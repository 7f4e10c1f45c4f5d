/*
 * Signals, as a DataTransformError with a null message, that biometric setup needs a stronger
 * password, and keeps the session token.
 */
package com.ixlero.app.login

import app.text.NativeStrings

data class BiometricSetupStrongPasswordNeeded(
    val sessionToken: String,
) : DataTransformError(null) {
    override fun toString(): String {
        return NativeStrings.getString(898) + sessionToken + ")"
    }
}
