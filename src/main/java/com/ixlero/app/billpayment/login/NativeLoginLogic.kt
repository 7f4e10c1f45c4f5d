/*
 * Builds and sends the app's native login and biometric enrolment requests, then decrypts the
 * replies. Each network method except getSlogan reads two values kept encrypted in the payment
 * preferences and decrypts them through KeyStoreHelper. It also creates a fresh random hex nonce
 * and packs these with the caller's inputs, a per-call NativeStrings value and the current
 * language's payment key into a request for LoginRepository. The encrypted reply goes to
 * LoginDataTransformLogic with the decrypted device key and that same nonce, so sending and
 * decrypting must share one call's values. Failures are recorded to Crashlytics and rethrown
 * unchanged, while the small helpers at the end store, check and read back tokens.
 */
package com.ixlero.app.billpayment.login

import app.text.NativeStrings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.login.BiometricLoginResult
import com.ixlero.app.login.BiometricSetupAcknowledgementResult
import com.ixlero.app.login.BiometricSetupResult
import com.ixlero.app.login.BiometricSetupVerifyOTPResult
import com.ixlero.app.login.GetSloganResult
import com.ixlero.app.login.LoginFinishResult
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.BiometricLoginAcknowledgementRequest
import com.ixlero.app.repository.common.BiometricLoginRequest
import com.ixlero.app.repository.common.BiometricSetupAcknowledgementRequest
import com.ixlero.app.repository.common.BiometricSetupRequest
import com.ixlero.app.repository.common.BiometricSetupVerifyOTPRequest
import com.ixlero.app.repository.common.GetSloganRequest
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.NativeLoginRequest
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper

/**
 * Keeps no mutable state of its own; everything persisted lives in the two preference helpers, so
 * separate calls interact only through what those helpers store.
 */
class NativeLoginLogic(private val repository : LoginRepository,
                       private val rsaHelper: RSAHelper,
                       private val keyStoreHelper: KeyStoreHelper,
                       private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
                       private val sharedPreferenceHelper: SharedPreferenceHelper,
                       private val loginDataTransformLogic: LoginDataTransformLogic) {

    /**
     * Logs in with username and password. The device key is checked before the ID token, so when
     * both are missing the caller sees MissingDeviceKey, not MissingIDToken.
     */
    suspend fun login(username: String, password: String): LoginFinishResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val iDTokenDecrypted = keyStoreHelper.decrypt(iDToken)
            // A new nonce for this request only; it is sent in the request and then passed to
            // decryption, so the reply can only be read with the value generated here.
            val nonce = rsaHelper.generateRandomHex()

            // Arguments are positional here, unlike the named ones in the other requests, so their
            // order has to follow NativeLoginRequest's constructor exactly.
            val loginRequest = NativeLoginRequest(deviceKeyDecrypted,
                    iDTokenDecrypted,
                    username,
                    nonce,
                    password,
                    NativeStrings.get(2137),
                    sharedPreferenceHelper.getLanguage().paymentKey)

            val encryptedResponse = repository.nativeLogin(loginRequest)
            // Decryption needs both the decrypted device key and the nonce sent above; a reply to
            // a different request would not match them.
            val response = with(loginDataTransformLogic) { encryptedResponse.decryptNativeLogin(deviceKeyDecrypted, nonce) }
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * Exchanges an access token for a biometric login result. The token is sent exactly as passed
     * in; nothing is read from storage or decrypted for it here.
     */
    suspend fun biometricLogin(accessToken: String): BiometricLoginResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val iDTokenDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricLoginRequest = BiometricLoginRequest(
                deviceKey = deviceKeyDecrypted,
                iv = nonce,
                idToken = iDTokenDecrypted,
                accessToken = accessToken,
                hkeyversionid = NativeStrings.get(2125),
                locale = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricLogin(biometricLoginRequest)
            val response =
                with(loginDataTransformLogic) { encryptedResponse.decryptBiometricLogin(deviceKeyDecrypted, nonce) }
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * Confirms a biometric login by sending the old and new access tokens with the session token,
     * and returns the same result type as the password login.
     */
    suspend fun biometricLoginAcknowledgement(oldAccessToken: String, newAccessToken: String, sessionToken: String): LoginFinishResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val iDTokenDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricLoginRequest = BiometricLoginAcknowledgementRequest(
                deviceKey = deviceKeyDecrypted,
                iv = nonce,
                idToken = iDTokenDecrypted,
                sessionToken = sessionToken,
                oldAccessToken = oldAccessToken,
                newAccessToken = newAccessToken,
                hkeyversionid = NativeStrings.get(2127),
                locale = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricLoginAcknowledgement(biometricLoginRequest)
            val response =
                with(loginDataTransformLogic) { encryptedResponse.decryptBiometricLoginAcknowledgement(deviceKeyDecrypted, nonce) }
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * Starts biometric enrolment with the user's credentials; the reply is decrypted into a setup
     * result that later steps build on.
     */
    suspend fun biometricSetup(username: String, password: String): BiometricSetupResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val deviceIdDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricSetupRequest = BiometricSetupRequest(
                deviceKey = deviceKeyDecrypted,
                iv = nonce,
                idToken = deviceIdDecrypted,
                username = username,
                password = password,
                hkeyversionid = NativeStrings.get(2129),
                locale = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricSetup(biometricSetupRequest)
            val response =
                with(loginDataTransformLogic) { encryptedResponse.decryptBiometricSetup(deviceKeyDecrypted, nonce) }
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * This request carries no device key, yet the stored device key is still read and decrypted
     * because the reply cannot be decrypted without it, so a missing device key still fails this
     * call.
     */
    suspend fun biometricSetupVerifyOTP(sessionToken: String, otp: String): BiometricSetupVerifyOTPResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val deviceIdDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricSetupVerifyOTPRequest = BiometricSetupVerifyOTPRequest(
                iv = nonce,
                idToken = deviceIdDecrypted,
                otp = otp,
                sessionToken = sessionToken,
                hkeyversionid = NativeStrings.get(2133),
                locale = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricSetupVerifyOTP(biometricSetupVerifyOTPRequest)
            val response =
                with(loginDataTransformLogic) { encryptedResponse.decryptBiometricSetupVerifyOTP(deviceKeyDecrypted, nonce) }
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * Final step of biometric enrolment: sends the access and session tokens, decrypts the reply,
     * then creates the local biometric key.
     */
    suspend fun biometricSetupAcknowledgement(accessToken: String, sessionToken: String): BiometricSetupAcknowledgementResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val deviceIdDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricSetupRequest = BiometricSetupAcknowledgementRequest(
                deviceKey = deviceKeyDecrypted,
                iv = nonce,
                idToken = deviceIdDecrypted,
                sessionToken = sessionToken,
                accessToken = accessToken,
                hkeyversionid = NativeStrings.get(2131),
                locale = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricSetupAcknowledgement(biometricSetupRequest)
            val response =
                with(loginDataTransformLogic) { encryptedResponse.decryptBiometricSetupAcknowledgement(deviceKeyDecrypted, nonce) }

            // Reached only after the reply decrypted without throwing, so a failed request or
            // decryption leaves no new biometric key. If key generation itself throws, the
            // decrypted response is discarded and the exception goes through the catch below.
            BiometricEncryptionHelper.generateBiometricKey()

            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * Unlike the other calls, sends no device key or nonce and decrypts the reply without key
     * arguments; only the stored ID token is needed, and getIdToken throws MissingIDToken when it
     * is absent, which the catch here logs.
     */
    suspend fun getSlogan(): GetSloganResult {
        try {
            val getSloganRequest = GetSloganRequest(
                idToken = getIdToken(),
                hkeyversionid = NativeStrings.get(2135),
                locale = sharedPreferenceHelper.getLanguage().paymentKey
            )
            val encryptedResponse = repository.getSlogan(getSloganRequest)
            val response =
                with(loginDataTransformLogic) { encryptedResponse.decryptSlogan() }

            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    /**
     * Encrypts a non-null token with the keystore before storing it; a null argument reaches the
     * helper as null without touching the keystore.
     */
    fun setAccessToken(accessToken: String?) {
        paymentSharePreferenceHelper.setAccessToken(accessToken?.let { keyStoreHelper.encrypt(it) })
    }

    /**
     * Tests the value returned by getRefreshToken, the same value getStoredAccessToken decrypts,
     * so true here means that method has something to decrypt.
     */
    fun hasAccessToken(): Boolean {
        return paymentSharePreferenceHelper.getRefreshToken() != null
    }

    /**
     * Returns null when nothing is stored, otherwise the keystore-decrypted value. Decryption
     * errors propagate to the caller without a Crashlytics record, since there is no catch here.
     */
    fun getStoredAccessToken(): String? {
        val accessToken = paymentSharePreferenceHelper.getRefreshToken()
        return accessToken?.let { keyStoreHelper.decrypt(it) }
    }

    /**
     * Reads and decrypts the stored value; when it is absent this throws MissingIDToken, which is
     * logged to Crashlytics only when the call comes through getSlogan.
     */
    fun getIdToken(): String {
        val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
        return keyStoreHelper.decrypt(iDToken)
    }
}
