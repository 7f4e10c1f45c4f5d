/*
 * Validates and unpacks encrypted server responses for native login, biometric login and setup,
 * their acknowledgements, OTP verification and the slogan. Every method is a member extension, so
 * a caller needs an instance in scope, for example through with(logic). Each method checks msgid
 * first, then rescode. Unexpected values become ErrorResult or a more specific exception, and only
 * after that are the receipt and its signature required. The receipt is decrypted and verified
 * through rsaHelper with the caller's deviceKey and iv. Gson then parses it into a receipt class,
 * and its tokens are checked before a result object is built.
 */
package com.ixlero.app.login

import com.google.gson.Gson
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.BiometricLoginAcknowledgementResponse
import com.ixlero.app.repository.common.BiometricLoginResponse
import com.ixlero.app.repository.common.BiometricSetupAcknowledgementResponse
import com.ixlero.app.repository.common.BiometricSetupResponse
import com.ixlero.app.repository.common.BiometricSetupVerifyOTPResponse
import com.ixlero.app.repository.common.GetSloganResponse
import com.ixlero.app.repository.common.NativeLoginResponse
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.app.util.Encoding
import com.ixlero.app.util.RSAHelper
import app.text.NativeStrings
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import javax.crypto.NoSuchPaddingException

/**
 * Holds only rsaHelper and keeps no state of its own between calls. Each method builds its own
 * Gson and reads nothing but its receiver and arguments.
 */
class LoginDataTransformLogic(
    private val rsaHelper: RSAHelper,
) {

    @Throws(
        ErrorResult::class,
        WrongLoginCredential::class,
        PaymentException.MissingResponseContent::class,
    )
    /**
     * Accepts two success rescodes. Any other rescode becomes WrongLoginCredential wrapping an
     * ErrorResult with the same code and message, so a credential failure can be told apart from a
     * msgid mismatch, which is a bare ErrorResult. The Throws list names no crypto exceptions
     * because the decryption step below never lets them out.
     */
    fun NativeLoginResponse.decryptNativeLogin(
        deviceKey: String,
        iv: String,
    ): LoginFinishResult {
        if (this.msgid != NativeStrings.a(2610)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.rescode != NativeStrings.a(2611) && this.rescode != NativeStrings.a(2612)) {
            throw WrongLoginCredential(ErrorResult(this.rescode, this.resmsg))
        }

        // Copied into a local so that the null check below smart-casts it for the decrypt call.
        val receipt = this.receipt
        val tag = NativeStrings.a(2613)

        // Both receipt and signature must be present before decryption, so their absence is
        // reported as MissingResponseContent rather than as a crypto error.
        if (receipt == null || this.receiptsign == null) {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2616))
        }

        // A failed decryption is reported as missing receipt content
        val plainText = runCatching {
            rsaHelper.decryptAesVerified(
                key = deviceKey,
                iv = iv,
                aesEncryptedText = receipt,
                aesEncryptedTextEncoding = Encoding.Base64,
                signature = this.receiptsign!!,
                signatureEncoding = Encoding.Base64,
            )
        }.getOrElse {
            // runCatching catches every Throwable that rsaHelper raises, so all such failures end
            // here with the same detail string that is used for a missing token further down.
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2615))
        }

        // Gson leaves a field null when its JSON key is absent and returns null for empty input,
        // hence the safe call on the receipt itself.
        val sessionTokenReceipt = Gson().fromJson(
            plainText,
            SessionTokenReceipt::class.java
        )
        if (sessionTokenReceipt?.sessionToken != null) {
            return LoginFinishResult(
                sessionToken = sessionTokenReceipt.sessionToken,
            )
        } else {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2615))
        }
    }

    @Throws(
        ErrorResult::class,
        PaymentException.AccessTokenIncorrect::class,
        PaymentException.CannotDecrypt::class,
        PaymentException.InvalidSignature::class,
        PaymentException.MissingResponseContent::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
    )
    /**
     * Checks run in this order: a wrong msgid gives ErrorResult, two rescodes give
     * AccessTokenIncorrect, and anything but the single success code gives ErrorResult. The
     * AccessTokenIncorrect check must stay ahead of the success check, or those codes would
     * surface as generic errors. Decryption is not wrapped here, so rsaHelper's exceptions reach
     * the caller.
     */
    fun BiometricLoginResponse.decryptBiometricLogin(
        deviceKey: String,
        iv: String,
    ): BiometricLoginResult {
        if (this.msgid != NativeStrings.a(2553)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.rescode == NativeStrings.a(2554) || this.rescode == NativeStrings.a(2555)) {
            throw PaymentException.AccessTokenIncorrect
        }

        if (this.rescode != NativeStrings.a(2556)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        val receipt = this.receipt
        val tag = NativeStrings.a(2557)

        if (receipt == null || this.receiptsign == null) {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2559))
        }

        val plainText = rsaHelper.decryptAesVerified(
            key = deviceKey,
            iv = iv,
            aesEncryptedText = this.receipt,
            aesEncryptedTextEncoding = Encoding.Base64,
            signature = this.receiptsign,
            signatureEncoding = Encoding.Base64,
        )

        val sessionTokenAccessTokenReceipt = Gson().fromJson(
            plainText,
            SessionTokenAccessTokenReceipt::class.java
        )
        // Both tokens are required, and a receipt carrying only one of them still fails with
        // MissingResponseContent.
        if (
            sessionTokenAccessTokenReceipt?.accessToken != null &&
            sessionTokenAccessTokenReceipt.sessionToken != null
        ) {
            return BiometricLoginResult(
                sessionToken = sessionTokenAccessTokenReceipt.sessionToken,
                accessToken = sessionTokenAccessTokenReceipt.accessToken,
            )
        } else {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2558))
        }
    }

    @Throws(
        ErrorResult::class,
        PaymentException.CannotDecrypt::class,
        PaymentException.InvalidSignature::class,
        PaymentException.MissingResponseContent::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
    )
    /**
     * Follows the same checks with a single success code. It returns the session token together
     * with the server's resmsg, or a fixed fallback text when resmsg is null.
     */
    fun BiometricSetupAcknowledgementResponse.decryptBiometricSetupAcknowledgement(
        deviceKey: String,
        iv: String
    ): BiometricSetupAcknowledgementResult {
        if (this.msgid != NativeStrings.a(2563)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.rescode != NativeStrings.a(2564)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        val receipt = this.receipt
        val tag = NativeStrings.a(2565)

        if (receipt == null || this.receiptsign == null) {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2568))
        }

        val plainText = rsaHelper.decryptAesVerified(
            key = deviceKey,
            iv = iv,
            aesEncryptedText = this.receipt,
            aesEncryptedTextEncoding = Encoding.Base64,
            signature = this.receiptsign,
            signatureEncoding = Encoding.Base64,
        )

        val sessionTokenReceipt = Gson().fromJson(
            plainText,
            SessionTokenReceipt::class.java
        )
        if (sessionTokenReceipt?.sessionToken != null) {
            return BiometricSetupAcknowledgementResult(
                sessionToken = sessionTokenReceipt.sessionToken,
                message = this.resmsg ?: NativeStrings.a(2566),
            )
        } else {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2567))
        }
    }

    @Throws(
        ErrorResult::class,
        PaymentException.CannotDecrypt::class,
        PaymentException.InvalidSignature::class,
        PaymentException.MissingResponseContent::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
    )
    /**
     * Same flow as the setup acknowledgement, but it returns LoginFinishResult as
     * decryptNativeLogin does, so both login paths end in the same type; no message is kept.
     */
    fun BiometricLoginAcknowledgementResponse.decryptBiometricLoginAcknowledgement(
        deviceKey: String,
        iv: String
    ): LoginFinishResult {
        if (this.msgid != NativeStrings.a(2602)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.rescode != NativeStrings.a(2603)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        val receipt = this.receipt
        val tag = NativeStrings.a(2604)

        if (receipt == null || this.receiptsign == null) {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2606))
        }

        val plainText = rsaHelper.decryptAesVerified(
            key = deviceKey,
            iv = iv,
            aesEncryptedText = this.receipt,
            aesEncryptedTextEncoding = Encoding.Base64,
            signature = this.receiptsign,
            signatureEncoding = Encoding.Base64,
        )

        val sessionTokenReceipt = Gson().fromJson(
            plainText,
            SessionTokenReceipt::class.java
        )
        if (sessionTokenReceipt?.sessionToken != null) {
            return LoginFinishResult(
                sessionToken = sessionTokenReceipt.sessionToken,
            )
        } else {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2605))
        }
    }

    /**
     * Needs no deviceKey or iv. The slogan is RSA-decrypted and checked against slogansign in one
     * rsaHelper call, then returned as UTF-8 text. A missing slogan or signature is reported with
     * its own tag and detail string.
     */
    fun GetSloganResponse.decryptSlogan(): GetSloganResult {
        if (this.msgid != NativeStrings.a(2595)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.rescode != NativeStrings.a(2596)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.slogan == null || this.slogansign == null) {
            throw PaymentException.MissingResponseContent(NativeStrings.a(2597), NativeStrings.a(2598))
        }

        // Decrypt Slogan
        val sloganPlainText: String = rsaHelper.decryptRsaVerified(
            encryptedInput = this.slogan,
            dataSignature = this.slogansign,
            Encoding.UTF8,
        )

        return GetSloganResult(slogan = sloganPlainText)
    }

    @Throws(
        BiometricSetupStrongPasswordNeeded::class,
        ErrorResult::class,
        PaymentException.CannotDecrypt::class,
        PaymentException.InvalidSignature::class,
        PaymentException.MissingResponseContent::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
    )
    /**
     * Accepts two rescodes, and both go through decryption. The second one is reported by throwing
     * BiometricSetupStrongPasswordNeeded carrying the decrypted session token, so a caller must
     * catch it to keep that token. On the other code, the OTP fields are read from the response
     * itself, not from the receipt, and returned with the token.
     */
    fun BiometricSetupResponse.decryptBiometricSetup(
        deviceKey: String,
        iv: String,
    ): BiometricSetupResult {
        if (this.msgid != NativeStrings.a(2572)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        if (this.rescode != NativeStrings.a(2573) && this.rescode != NativeStrings.a(2574)) {
            throw ErrorResult(
                resCode = this.rescode,
                resMessage = this.resmsg,
            )
        }

        val receipt = this.receipt
        val tag = NativeStrings.a(2575)

        if (receipt == null || this.receiptsign == null) {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2579))
        }

        val plainText = rsaHelper.decryptAesVerified(
            key = deviceKey,
            iv = iv,
            aesEncryptedText = this.receipt,
            aesEncryptedTextEncoding = Encoding.Base64,
            signature = this.receiptsign,
            signatureEncoding = Encoding.Base64,
        )

        val sessionTokenReceipt = Gson().fromJson(
            plainText,
            SessionTokenReceipt::class.java
        )
        // The token check comes first, so a strong-password response without a token fails as
        // MissingResponseContent instead.
        if (sessionTokenReceipt?.sessionToken != null) {
            // Check If Strong Password Needed
            if (this.rescode == NativeStrings.a(2574)) {
                throw BiometricSetupStrongPasswordNeeded(sessionTokenReceipt.sessionToken)
            }

            // All three OTP fields must be present and the country code must parse. Each failure
            // uses a different detail string, so the three cases stay distinguishable.
            if (
                this.otptime != null &&
                this.otpmobile != null &&
                this.otpcountrycode != null
            ) {
                val otpCountryCode = OTPCountryCode.parse(this.otpcountrycode)
                if (otpCountryCode != null) {
                    return BiometricSetupResult(
                        otpTime = this.otptime,
                        otpMobile = this.otpmobile,
                        otpCountry = otpCountryCode,
                        sessionToken = sessionTokenReceipt.sessionToken,
                    )
                } else {
                    throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2576))
                }
            } else {
                throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2577))
            }
        } else {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2578))
        }
    }

    @Throws(
        BiometricSetupVerifyOTPFailedAndRetry::class,
        ErrorResult::class,
        OTPVerifyTerminated::class,
        PaymentException.CannotDecrypt::class,
        PaymentException.InvalidSignature::class,
        PaymentException.MissingResponseContent::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        SignatureException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class,
    )
    /**
     * tag is computed up front because the retry branch can throw before any decryption.
     */
    fun BiometricSetupVerifyOTPResponse.decryptBiometricSetupVerifyOTP(
        deviceKey: String,
        iv: String
    ): BiometricSetupVerifyOTPResult {
        val tag = NativeStrings.a(2584)

        // One msgid throws BiometricSetupVerifyOTPFailedAndRetry carrying otptime, or
        // MissingResponseContent when otptime is absent. Another msgid lets processing continue,
        // and any other msgid is an ErrorResult.
        when (this.msgid) {
            NativeStrings.a(2583) -> when {
                this.otptime == null -> {
                    throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2585))
                }
                else -> {
                    throw BiometricSetupVerifyOTPFailedAndRetry(
                        this.rescode,
                        this.resmsg,
                        this.otptime,
                    )
                }
            }
            NativeStrings.a(2586) -> {
                // ---- Do Nothing ----
            }
            else -> {
                throw ErrorResult(this.rescode, this.resmsg)
            }
        }

        // Only one rescode reaches decryption. Three end the flow as OTPVerifyTerminated, and the
        // rest, including the one listed separately, become ErrorResult.
        when (this.rescode) {
            NativeStrings.a(2590), NativeStrings.a(2589), NativeStrings.a(2588) -> {
                throw OTPVerifyTerminated(this.rescode, this.resmsg)
            }
            NativeStrings.a(2587) -> {
                throw ErrorResult(this.rescode, this.resmsg)
            }
            NativeStrings.a(2591) -> {
                // ---- Do Nothing ----
            }
            else -> {
                throw ErrorResult(this.rescode, this.resmsg)
            }
        }

        if (this.receipt == null || this.receiptsign == null) {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2593))
        }

        val plainText = rsaHelper.decryptAesVerified(
            key = deviceKey,
            iv = iv,
            aesEncryptedText = this.receipt,
            aesEncryptedTextEncoding = Encoding.Base64,
            signature = this.receiptsign,
            signatureEncoding = Encoding.Base64,
        )

        val sessionTokenAccessTokenReceipt = Gson().fromJson(
            plainText,
            SessionTokenAccessTokenReceipt::class.java
        )
        if (
            sessionTokenAccessTokenReceipt?.accessToken != null &&
            sessionTokenAccessTokenReceipt.sessionToken != null
        ) {
            // successMsg passes resmsg through unchanged, with no fallback text as in the setup
            // acknowledgement result.
            return BiometricSetupVerifyOTPResult(
                sessionToken = sessionTokenAccessTokenReceipt.sessionToken,
                accessToken = sessionTokenAccessTokenReceipt.accessToken,
                successMsg = this.resmsg,
            )
        } else {
            throw PaymentException.MissingResponseContent(tag, NativeStrings.a(2592))
        }
    }
}
