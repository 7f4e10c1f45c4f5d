/*
 * Turns biometric login acknowledgement data into an encrypted JSON body. toJsonString sends the
 * tokens down two RSAHelper paths, RSA encryption plus a signature and a digest plus AES
 * encryption, then wraps both results with the message id, key version and locale; toString prints
 * a partly masked view.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.util.Encoding
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.extensions.toJson
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException
import app.text.NativeStrings

data class BiometricLoginAcknowledgementRequest(
    val deviceKey: String,
    val iv: String,
    val idToken: String,
    val sessionToken: String,
    val oldAccessToken: String,
    val newAccessToken: String,
    val hkeyversionid: String,
    val locale: String
) : PATXRequest {

    /**
     * Declared in the class body, so it is left out of the generated equals, hashCode and copy.
     */
    override val messageId: String = NativeStrings.getString(7896)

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
    /**
     * Every listed exception passes straight to the caller, because nothing here catches them.
     */
    override fun toJsonString(rsaHelper: RSAHelper): String {
        val jsonString1 = mapOf(
            NativeStrings.getString(7906) to idToken,
            NativeStrings.getString(7907) to iv,
            NativeStrings.getString(7908) to sessionToken
        ).toJson()

        val payload1 = rsaHelper.encryptRsa(jsonString1)

        // Signs the plain JSON, not the RSA ciphertext from the line above.
        val signature = rsaHelper.sign(jsonString1)

        // Concatenates the old token and then the new one before hashing, so swapping them changes
        // the hex digest.
        val hashed = rsaHelper.digest(oldAccessToken + newAccessToken, Encoding.HexString)

        val jsonString2 = mapOf(NativeStrings.getString(7909) to hashed).toJson()

        // Uses the same iv that was packed inside the RSA payload.
        val payload2 = rsaHelper.encryptAes(deviceKey, iv, jsonString2)

        return mapOf(
            NativeStrings.getString(7910) to messageId,
            NativeStrings.getString(7911) to payload1,
            NativeStrings.getString(7912) to signature,
            NativeStrings.getString(7913) to payload2,
            NativeStrings.getString(7914) to hkeyversionid,
            NativeStrings.getString(7915) to locale
        ).toJson()
    }

    override fun toString(): String {
        // Four of the eight constructor values are replaced by ***, while iv, idToken,
        // hkeyversionid and locale are printed as they are.
        return (NativeStrings.getString(7916) + "***" +
                NativeStrings.getString(7917) + iv +
                NativeStrings.getString(7918) + idToken +
                NativeStrings.getString(7919) + "***" +
                NativeStrings.getString(7920) + "***" +
                NativeStrings.getString(7921) + "***" +
                NativeStrings.getString(7922) + hkeyversionid +
                NativeStrings.getString(7923) + locale +
                ")"
                )
    }
}
