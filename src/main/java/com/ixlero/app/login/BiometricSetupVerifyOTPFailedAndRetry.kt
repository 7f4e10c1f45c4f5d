/*
 * Failure of the OTP check during biometric setup, kept with its otpTime; resMessage becomes the
 * exception message.
 */
package com.ixlero.app.login

import app.text.NativeStrings

data class BiometricSetupVerifyOTPFailedAndRetry(
    private val resCode: String?,
    val resMessage: String?,
    private val otpTime: String
) : DataTransformError(resMessage) {
    /**
     * A null resCode or resMessage prints as the word null.
     */
    override fun toString(): String {
        return NativeStrings.getString(725) + resCode + NativeStrings.getString(726) + resMessage + NativeStrings.getString(727) + otpTime + ")"
    }
}
