/*
 * Builds the encrypted JSON body that acknowledges a biometric setup. toJsonString first puts
 * idToken, iv and sessionToken into JSON, RSA-encrypts it and signs the plaintext. It then
 * AES-encrypts a map holding the hex digest of accessToken, keyed by deviceKey and iv. Finally it
 * nests messageId, both ciphertexts, the signature, hkeyversionid and locale in one outer JSON
 * object. The steps match the login request, except that the body carries the session token as a
 * third entry.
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

data class BiometricSetupAcknowledgementRequest(
    val deviceKey: String, // AES key for the authentication header
    val iv: String,
    val idToken: String,
    val sessionToken: String,
    val accessToken: String, // hashed before it is sent
    val hkeyversionid: String,
    val locale: String
) :
    PATXRequest {

    /**
     * Fixed at construction from a NativeStrings lookup and sent as the first entry of the outer
     * JSON.
     */
    override val messageId: String = NativeStrings.getString(3089)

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
     * Each call recomputes every encryption, digest and signature. An exception from any RSAHelper
     * step ends the call without returning JSON.
     */
    override fun toJsonString(rsaHelper: RSAHelper): String {
        // 1. create dataInformation or body
        val dataInformationMap = mapOf(
            NativeStrings.getString(3098) to idToken,
            NativeStrings.getString(3099) to iv,
            NativeStrings.getString(3100) to sessionToken
        )
        val dataInformationJson: String = dataInformationMap.toJson()
        // sessionToken reaches the server only inside this RSA ciphertext, together with idToken
        // and iv.
        val dataInformation: String = rsaHelper.encryptRsa(dataInformationJson)

        // 2. create bodyDigest(signature)
        val bodyDigest = rsaHelper.sign(dataInformationJson)


        // 3. create authentication header
        val hashOfAccessToken = rsaHelper.digest(accessToken, Encoding.HexString)
        val authenticationHeaderMap = mapOf(
            NativeStrings.getString(3101) to hashOfAccessToken
        )
        val authenticationHeaderJson: String = authenticationHeaderMap.toJson()
        // deviceKey is the AES key and iv, which is also sent inside the RSA body, is the IV.
        val authenticationHeader: String = rsaHelper.encryptAes(deviceKey, iv, authenticationHeaderJson)


        // fill request with data
        val json = mapOf(
            NativeStrings.getString(3102) to messageId,
            NativeStrings.getString(3103) to dataInformation,
            NativeStrings.getString(3104) to bodyDigest,
            NativeStrings.getString(3105) to authenticationHeader,
            NativeStrings.getString(3106) to hkeyversionid,
            NativeStrings.getString(3107) to locale
        )
        return json.toJson()
    }


    override fun toString(): String {
        // The first five values are all masked with ***. Only hkeyversionid and locale are printed
        // as they are.
        return NativeStrings.getString(3108)+"***"+
                NativeStrings.getString(3109)+"***" +
                NativeStrings.getString(3110)+"***" +
                NativeStrings.getString(3111)+"***" +
                NativeStrings.getString(3112)+"***"+
                NativeStrings.getString(3113)+hkeyversionid+
                NativeStrings.getString(3114)+locale+")"
    }
}
