/*
 * Result of a successful OTP check during biometric setup, with session and access tokens and an
 * optional private success message.
 */
package com.ixlero.app.login

import app.text.NativeStrings

data class BiometricSetupVerifyOTPResult(
    val sessionToken: String,
    val accessToken: String,
    private val successMsg: String?,
) {
    override fun toString(): String {
        // A null successMsg prints as null.
        return NativeStrings.getString(6643) + sessionToken + NativeStrings.getString(6644) + accessToken + NativeStrings.getString(6645) + successMsg + ")"
    }
}
