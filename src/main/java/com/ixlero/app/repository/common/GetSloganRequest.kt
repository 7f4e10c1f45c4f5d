/*
 * Builds the getSlogan request. toJsonString encrypts the id token and signs the plain token with
 * the given RSAHelper. It then puts both next to the message id, key version id and locale in a
 * map, which toJson turns into a string.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.extensions.toJson
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException
import app.text.NativeStrings

data class GetSloganRequest(
    val idToken: String,
    val hkeyversionid: String,
    val locale: String
) : PATXRequest {
    /**
     * Fixed message id that toJsonString sends as the first JSON entry.
     */
    override val messageId: String = NativeStrings.a(7811)

    /**
     * A failure from encryptRsa or sign propagates out of toJsonString, since nothing here catches
     * it.
     */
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
        // The id token is sent encrypted together with a signature of the plain token
        val encryptedIdToken = rsaHelper.encryptRsa(idToken)
        val idTokenSignature = rsaHelper.sign(idToken)
        return mapOf(
            NativeStrings.a(7816) to messageId,
            NativeStrings.a(7817) to encryptedIdToken,
            NativeStrings.a(7818) to idTokenSignature,
            NativeStrings.a(7819) to hkeyversionid,
            NativeStrings.a(7820) to locale
        ).toJson()
    }

    /**
     * Prints the three constructor fields, including idToken as given, and leaves messageId out.
     */
    override fun toString() =
        NativeStrings.a(7821) + idToken + NativeStrings.a(7822) + hkeyversionid +
                NativeStrings.a(7823) + locale + ")"
}
