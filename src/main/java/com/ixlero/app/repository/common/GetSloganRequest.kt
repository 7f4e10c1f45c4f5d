package com.ixlero.app.repository.common

import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.extensions.toJson
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException
import app.text.C_2

data class GetSloganRequest(
    val idToken: String,
    val hkeyversionid: String,
    val locale: String
) : PATXRequest {
    override val messageId: String = C_2.a(7811)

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
            C_2.a(7816) to messageId,
            C_2.a(7817) to encryptedIdToken,
            C_2.a(7818) to idTokenSignature,
            C_2.a(7819) to hkeyversionid,
            C_2.a(7820) to locale
        ).toJson()
    }

    override fun toString() =
        C_2.a(7821) + idToken + C_2.a(7822) + hkeyversionid +
                C_2.a(7823) + locale + ")"
}
