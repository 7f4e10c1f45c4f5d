/*
 * Builds the encrypted JSON body of a biometric login request. toJsonString works in a fixed
 * order. It turns idToken and iv into JSON, RSA-encrypts that JSON and signs the same plaintext.
 * It then hex-hashes accessToken and AES-encrypts a one-entry map holding that hash, using
 * deviceKey and iv. Last, it wraps messageId, the ciphertexts, the signature, hkeyversionid and
 * locale in an outer JSON object. Only the RSAHelper passed in does the cryptography, so the
 * output depends on the keys it holds.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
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

data class BiometricLoginRequest(
    val deviceKey: String, // AES key for the authentication header
    val iv: String,
    val idToken: String,
    val accessToken: String, // hashed before it is sent
    val hkeyversionid: String,
    val locale: String
) :
    PATXRequest {

    /**
     * Set once when the object is built, from a NativeStrings lookup, and sent as the first entry
     * of the outer JSON.
     */
    override val messageId: String = NativeStrings.getString(2348)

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
     * Nothing is cached between calls: each call repeats every RSA, hash and AES step. Any of the
     * listed exceptions stops the build, and no partial JSON is returned.
     */
    override fun toJsonString(rsaHelper: RSAHelper): String {
        // 1. create dataInformation or body
        val dataInformationMap = mapOf(
            NativeStrings.getString(2356) to idToken,
            NativeStrings.getString(2357) to iv
        )
        val dataInformationJson: String = dataInformationMap.toJson()
        // The RSA ciphertext is what goes out as dataInformation. The plaintext JSON is kept only
        // so it can be signed next.
        val dataInformation: String = rsaHelper.encryptRsa(dataInformationJson)

        // 2. create bodyDigest(signature)
        val bodyDigest = rsaHelper.sign(dataInformationJson)

        // 3. create authentication header
        val hashOfAccessToken = rsaHelper.digest(accessToken, Encoding.HexString)
        val authenticationHeaderMap = mapOf(
            NativeStrings.getString(2358) to hashOfAccessToken
        )
        val authenticationHeaderJson: String = authenticationHeaderMap.toJson()
        // The same iv that travels inside the RSA-encrypted body also serves as the AES IV here,
        // so the two values always match.
        val authenticationHeader: String = rsaHelper.encryptAes(deviceKey, iv, authenticationHeaderJson)

        // fill request with data
        val json = mapOf(
            NativeStrings.getString(2359) to messageId,
            NativeStrings.getString(2360) to dataInformation,
            NativeStrings.getString(2361) to bodyDigest,
            NativeStrings.getString(2362) to authenticationHeader,
            NativeStrings.getString(2363) to hkeyversionid,
            NativeStrings.getString(2364) to locale
        )
        return json.toJson()
    }


    override fun toString(): String {
        // The first and fourth values are replaced by ***. iv, idToken, hkeyversionid and locale
        // are written as they are.
        return NativeStrings.getString(2365)+"***"+
                NativeStrings.getString(2366)+iv +
                NativeStrings.getString(2367)+idToken +
                NativeStrings.getString(2368)+"***"+
                NativeStrings.getString(2369)+hkeyversionid+
                NativeStrings.getString(2370)+locale+")"
    }
}
