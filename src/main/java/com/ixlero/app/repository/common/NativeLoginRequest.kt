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
import app.text.C_2

data class NativeLoginRequest(
    val deviceKey: String,
    val idToken: String,
    val username: String,
    val iv: String,
    val password: String,
    val hkeyversionid: String,
    val locale: String,
): PATXRequest {
    override val messageId: String = C_2.a(10039)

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
            C_2.a(10048) to idToken,
            C_2.a(10049) to username,
            C_2.a(10050) to iv,
        ).toJson()

        val processParamRSA = rsaHelper.encryptRsa(processParamJsonStr)
        val sign = rsaHelper.sign(processParamJsonStr)

        val inputJsonStr = mapOf(
            C_2.a(10051) to password,
        ).toJson()

        val inputJsonStrEnc = rsaHelper.encryptWithKey(deviceKey,iv,inputJsonStr)

        return mapOf(
            C_2.a(10052) to messageId,
            C_2.a(10053) to processParamRSA,
            C_2.a(10054) to sign,
            C_2.a(10055) to inputJsonStrEnc,
            C_2.a(10056) to hkeyversionid,
            C_2.a(10057) to locale,
        ).toJson()
    }

    override fun toString(): String {
        return C_2.a(10058) + deviceKey +
                C_2.a(10059) + idToken +
                C_2.a(10060) + username +
                C_2.a(10061) + iv +
                C_2.a(10062) + password +
                C_2.a(10063) + hkeyversionid +
                C_2.a(10064) + locale + ")"
    }
}
