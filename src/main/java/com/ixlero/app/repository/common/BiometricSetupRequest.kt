/*
 * Builds the JSON body for a request that pairs a signed, RSA-encrypted identity payload with a
 * password payload encrypted under the caller's device key. The caller passes in an RSAHelper,
 * which does all the cryptography. toJsonString serialises each inner map to JSON, transforms it,
 * and places the results beside messageId, hkeyversionid and locale in the final map.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.extensions.toJson
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException
import app.text.NativeStrings

data class BiometricSetupRequest(
    val deviceKey: String,
    val iv: String,
    val idToken: String,
    val username: String,
    val password: String,
    val hkeyversionid:String,
    val locale: String
) : PATXRequest {

    /**
     * The value is the same for every instance and is sent as the first entry of the body.
     */
    override val messageId: String =  NativeStrings.a(3162)

    /**
     * The exceptions are declared for Java callers. Any failure while encrypting or signing
     * propagates to the caller, so no partial body is returned.
     */
    @Throws(
        PaymentException.CannotEncrypt::class,
        PaymentException.CannotGenerateSignature::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class
    )
    override fun toJsonString(rsaHelper: RSAHelper): String {

        // --- Identity payload: encrypted and signed ---
        val idObject = mapOf(
            NativeStrings.a(3171) to idToken,
            NativeStrings.a(3172) to username,
            NativeStrings.a(3173) to iv
        )

        val idJson = idObject.toJson()
        val idEncrypted = rsaHelper.encryptRsa(idJson)
        // The signature is taken over the same plaintext idJson that was encrypted, not over
        // idEncrypted.
        val idSignature = rsaHelper.sign(idJson)

        // --- Password payload: encrypted with the device key and IV ---
        val pinObject = mapOf(NativeStrings.a(3174) to password)
        // The same iv is passed to encryptAes here and is also carried inside the encrypted
        // identity payload.
        val enclaveEncrypted = rsaHelper.encryptAes(
            deviceKey, iv, pinObject.toJson()
        )

        // --- Build Final Request Body ---
        val requestBody = mapOf(
            NativeStrings.a(3175) to messageId,
            NativeStrings.a(3176) to idEncrypted,
            NativeStrings.a(3177) to idSignature,
            NativeStrings.a(3178) to enclaveEncrypted,
            NativeStrings.a(3179) to hkeyversionid,
            NativeStrings.a(3180) to locale
        ).toJson()

        return requestBody

    }

    override fun toString(): String {
        // deviceKey, idToken and password are never read here and show only as ***, while iv,
        // username, hkeyversionid and locale print in clear.
        return NativeStrings.a(3181) + "***" + NativeStrings.a(3182) + iv + NativeStrings.a(3183) + "***" + NativeStrings.a(3184) + username + NativeStrings.a(3185) + "***" + NativeStrings.a(3186) + hkeyversionid + NativeStrings.a(3187) + locale + ")"
    }


}
