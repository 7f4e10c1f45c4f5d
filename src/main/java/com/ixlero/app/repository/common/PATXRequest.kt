/*
 * Defines the contract for payment requests: each has a messageId and can turn itself into an
 * encrypted, signed JSON body using an RSAHelper. NativeLoginRequest is one implementation. The
 * companion groups shared JSON key names that Java code can read as static fields. Those key names
 * hold their real values only after the companion's init block has run, so they should be read
 * through the companion rather than cached earlier.
 */
package com.ixlero.app.repository.common

import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.util.RSAHelper
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException
import app.text.NativeStrings

interface PATXRequest {
    companion object {
        @JvmField val KEY_MESSAGE_ID: String = ""
        @JvmField val KEY_PROCESS_KEY: String = ""
        @JvmField val KEY_PROCESS_PARAM: String = ""
        @JvmField val KEY_PROCESS_PARAM_SIGN: String = ""

        @JvmField val KEY_ID_TOKEN: String = ""
        @JvmField val KEY_ID_TOKEN_SIGN: String = ""

        @JvmField val KEY_LOCALE: String = ""

        @JvmField val KEY_HKEYVERSION_ID: String = ""

        // Fills in the key values above when the class is loaded
        init {
            NativeStrings.a(Companion::class.java, 24)
        }
    }

    /**
     * Each implementation supplies its own id; NativeLoginRequest fixes it at construction.
     */
    val messageId: String

    /**
     * Builds the encrypted and signed request body.
     */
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
    /**
     * Implementations may throw any of the listed crypto exceptions, so callers must handle
     * failures from key setup, padding, encryption or signing.
     */
    fun toJsonString(rsaHelper: RSAHelper): String
}
