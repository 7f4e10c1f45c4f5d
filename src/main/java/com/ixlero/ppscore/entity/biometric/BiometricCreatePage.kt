/*
 * Models the pages of the biometric setup flow as a sealed hierarchy, so a `when` over a page can
 * be exhaustive. Pages that need input carry their tokens or OTP details as fields. Pages without
 * data are singleton objects.
 */
package com.ixlero.ppscore.entity.biometric

import app.text.NativeStrings
import com.ixlero.app.repository.common.OTPCountryCode

sealed class BiometricCreatePage {

    /**
     * The main biometric page
     */
    object Main : BiometricCreatePage()

    /**
     * Verify the biometric
     */
    data class BiometricAuthentication(val accessToken : String, val sessionToken : String) : BiometricCreatePage(){
        override fun toString(): String {
            // Builds the text by joining strings fetched from NativeStrings with each field value
            // in order, then closing with ")".
            return NativeStrings.get(648) + accessToken + NativeStrings.get(649) + sessionToken + ")"
        }
    }

    /**
     * Verify OTP
     */
    data class OTP(
        val otpMobile : String,
        val otpTime : String,
        val otpCountryCode : OTPCountryCode,
        val sessionToken : String,
        val slogan: String
    ) : BiometricCreatePage(){
        override fun toString(): String {
            // Uses the same pattern: fetched labels alternate with the five fields in declaration
            // order, and otpCountryCode adds its own toString.
            return NativeStrings.get(8729) + otpMobile + NativeStrings.get(8730) + otpTime +
                NativeStrings.get(8731) + otpCountryCode + NativeStrings.get(8732) + sessionToken +
                NativeStrings.get(8733) + slogan + ")"
        }
    }

    /**
     * Create strong password
     */
    data class StrongPasswordSetup(val idToken: String, val sessionToken: String) : BiometricCreatePage(){
        override fun toString(): String {
            return NativeStrings.get(9526) + idToken + NativeStrings.get(9527) + sessionToken + ")"
        }
    }

    /**
     * Has no data, so one shared instance serves every use, and equality is identity.
     */
    object SuccessAndDismiss : BiometricCreatePage()

    object CancelAndDismiss : BiometricCreatePage()
}
