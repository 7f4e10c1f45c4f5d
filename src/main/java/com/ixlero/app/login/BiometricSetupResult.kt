/*
 * Carries the OTP time, mobile number and country code, plus the session token, that biometric
 * setup returns.
 */
package com.ixlero.app.login

import com.ixlero.app.repository.common.OTPCountryCode
import app.text.NativeStrings

data class BiometricSetupResult(
    val otpTime: String,
    val otpMobile: String,
    val otpCountry: OTPCountryCode,
    val sessionToken: String,
) {
    /**
     * Joins text fetched by numeric id with each field in declaration order and ends with a
     * closing parenthesis; otpCountry prints through its own toString.
     */
    override fun toString(): String {
        return NativeStrings.getString(10118) + otpTime + NativeStrings.getString(10119) + otpMobile + NativeStrings.getString(10120) + otpCountry + NativeStrings.getString(10121) + sessionToken + ")"
    }
}
