/*
 * Builds the encrypted, signed JSON body for the request that verifies an OTP during biometric
 * setup. toJsonString serializes idToken, otp, sessionToken and iv into an inner JSON string,
 * encrypts it and signs it with the given RSAHelper. It then wraps the ciphertext and signature
 * with messageId, hkeyversionid and locale in an outer JSON object.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.extensions.toJson
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException

data class BiometricSetupVerifyOTPRequest(
    val iv: String,
    val idToken: String,
    val otp: String,
    val sessionToken: String,
    val hkeyversionid: String,
    val locale: String
) : PATXRequest {

    /**
     * The property initializer runs when each instance is constructed, and the value is sent as
     * the outer message id.
     */
    override val messageId = NativeStrings.getString(8635)

    @Throws(
        PaymentException.CannotEncrypt::class,
        PaymentException.CannotGenerateSignature::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class
    )
    override fun toJsonString(rsaHelper: RSAHelper): String {
        // Note that when encrypting PATX bundle, only the value is encrypted. The key remains untouched.
        val dataJson = mapOf(
            NativeStrings.getString(8643) to idToken,
            NativeStrings.getString(8644) to otp,
            NativeStrings.getString(8645) to sessionToken,
            NativeStrings.getString(8646) to iv
        ).toJson()
        // Encryption and signing both take the same plaintext dataJson, so the signature covers
        // the plaintext, not the ciphertext. A receiver has to decrypt before it can verify.
        val encryptedData = rsaHelper.encryptRsa(dataJson)
        val sign = rsaHelper.sign(dataJson)
        // hkeyversionid and locale go into the outer object unencrypted, next to the encrypted
        // payload.
        val json = mapOf(
            NativeStrings.getString(8647) to messageId,
            NativeStrings.getString(8648) to encryptedData,
            NativeStrings.getString(8649) to sign,
            NativeStrings.getString(8650) to hkeyversionid,
            NativeStrings.getString(8651) to locale
        )

        return json.toJson()
    }

    override fun toString(): String {
        // otp and sessionToken are printed as *** so they stay out of logs, while iv, idToken,
        // hkeyversionid and locale are printed in full.
        return "${NativeStrings.getString(8652)}$iv${NativeStrings.getString(8653)}$idToken${NativeStrings.getString(8654)}***${NativeStrings.getString(8655)}***${NativeStrings.getString(8656)}$hkeyversionid${NativeStrings.getString(8657)}$locale)"
    }
}
