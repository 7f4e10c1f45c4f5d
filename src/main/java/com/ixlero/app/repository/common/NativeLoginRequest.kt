/*
 * Builds the native login request body through three sequential steps. First, the id token,
 * username and iv become one JSON object, which rsaHelper RSA-encrypts and signs. Second, the
 * password alone becomes a separate JSON object, AES-encrypted with deviceKey and iv. Third, both
 * ciphertexts, the signature, messageId, hkeyversionid and locale are wrapped into the outer JSON
 * that the method returns.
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

data class NativeLoginRequest(
    val deviceKey: String,
    val idToken: String,
    val username: String,
    val iv: String,
    val password: String,
    val hkeyversionid: String,
    val locale: String,
): PATXRequest {
    /**
     * Fixed per instance, it becomes the message id entry in the outer JSON.
     */
    override val messageId: String = NativeStrings.a(10039)

    @Throws(
        PaymentException.CannotEncrypt::class,
        PaymentException.CannotGenerateSignature::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
    )
    override fun toJsonString(rsaHelper: RSAHelper): String {
        val processParamJsonStr = mapOf(
            NativeStrings.a(10048) to idToken,
            NativeStrings.a(10049) to username,
            NativeStrings.a(10050) to iv,
        ).toJson()

        // The signature is computed over the plaintext JSON, not over the RSA ciphertext, so a
        // receiver must decrypt before it can verify.
        val processParamRSA = rsaHelper.encryptRsa(processParamJsonStr)
        val sign = rsaHelper.sign(processParamJsonStr)

        val inputJsonStr = mapOf(
            NativeStrings.a(10051) to password,
        ).toJson()

        // The same iv both travels inside the RSA-protected params and seeds this AES step, so
        // changing one without the other breaks decryption.
        val inputJsonStrEnc = rsaHelper.encryptAes(deviceKey,iv,inputJsonStr)

        return mapOf(
            NativeStrings.a(10052) to messageId,
            NativeStrings.a(10053) to processParamRSA,
            NativeStrings.a(10054) to sign,
            NativeStrings.a(10055) to inputJsonStrEnc,
            NativeStrings.a(10056) to hkeyversionid,
            NativeStrings.a(10057) to locale,
        ).toJson()
    }

    /**
     * Replaces the data-class default so deviceKey and password never appear in logs; "***" takes
     * their place.
     */
    override fun toString(): String {
        return NativeStrings.a(10058) + "***" +
                NativeStrings.a(10059) + idToken +
                NativeStrings.a(10060) + username +
                NativeStrings.a(10061) + iv +
                NativeStrings.a(10062) + "***" +
                NativeStrings.a(10063) + hkeyversionid +
                NativeStrings.a(10064) + locale + ")"
    }
}
