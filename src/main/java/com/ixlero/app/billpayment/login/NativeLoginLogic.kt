package com.ixlero.app.billpayment.login

import app.text.NativeStrings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.login.BiometricSetupAcknowledgementResult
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

class NativeLoginLogic(private val repository : LoginRepository,
                       private val rsaHelper: RSAHelper,
                       private val keyStoreHelper: KeyStoreHelper,
                       private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
                       private val sharedPreferenceHelper: SharedPreferenceHelper,
                       private val loginDataTransformLogic: LoginDataTransformLogic) {

    suspend fun login(username: String?, password: String?): LoginResponse {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val iDTokenDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val loginRequest = NativeLoginRequest(deviceKeyDecrypted,
                    iDTokenDecrypted,
                    username,
                    nonce,
                    password,
                    NativeStrings.get(2137),
                    sharedPreferenceHelper.getLanguage().paymentKey)

            val encryptedResponse = repository.nativeLogin(loginRequest)
            val response = loginDataTransformLogic.decryptNativeLogin(encryptedResponse, deviceKeyDecrypted, nonce)
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    suspend fun biometricLogin(accessToken: String?): BiometricLoginResponse {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val iDTokenDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricLoginRequest = BiometricLoginRequest(
                deviceKyKey = deviceKeyDecrypted,
                nonce = nonce,
                iDToken = iDTokenDecrypted,
                accessToken = accessToken,
                strACEFACIALToken = NativeStrings.get(2125),
                paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricLogin(biometricLoginRequest)
            val response =
                loginDataTransformLogic.decryptBiometricLogin(encryptedResponse, deviceKeyDecrypted, nonce)
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    suspend fun biometricLoginAcknowledgement(oldAccessToken: String?, newAccessToken: String?, sessionToken: String?): BiometricLoginAcknowledgementResponse {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val iDTokenDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricLoginRequest = BiometricLoginAcknowledgementRequest(
                deviceKyKey = deviceKeyDecrypted,
                nonce = nonce,
                iDToken = iDTokenDecrypted,
                sessionToken = sessionToken,
                oldAccessToken = oldAccessToken,
                newAccessToken = newAccessToken,
                strACEFACIALToken = NativeStrings.get(2127),
                paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricLoginAcknowledgement(biometricLoginRequest)
            val response =
                loginDataTransformLogic.decryptBiometricLoginAcknowledgement(encryptedResponse, deviceKeyDecrypted, nonce)
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    suspend fun biometricSetup(username: String?, password: String?): com.ixlero.app.repository.common.BiometricSetupResponse {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val deviceIdDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricSetupRequest = BiometricSetupRequest(
                deviceKyKey = deviceKeyDecrypted,
                nonce = nonce,
                iDToken = deviceIdDecrypted,
                username = username,
                password = password,
                strACEFACIALRegistToken = NativeStrings.get(2129),
                paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricSetup(biometricSetupRequest)
            val response =
                loginDataTransformLogic.decryptBiometricSetup(encryptedResponse, deviceKeyDecrypted, nonce)
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    suspend fun biometricSetupVerifyOTP(sessionToken: String?, otp: String?): BiometricSetupVerifyOTPResponse {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val deviceIdDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricSetupVerifyOTPRequest = BiometricSetupVerifyOTPRequest(
                nonce = nonce,
                iDToken = deviceIdDecrypted,
                otpCode = otp,
                sessionToken = sessionToken,
                strACEFACIALRegistToken = NativeStrings.get(2133),
                paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricSetupVerifyOTP(biometricSetupVerifyOTPRequest)
            val response =
                loginDataTransformLogic.decryptBiometricSetupVerifyOTP(encryptedResponse, deviceKeyDecrypted, nonce)
            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    suspend fun biometricSetupAcknowledgement(accessToken: String?, sessionToken: String?): BiometricSetupAcknowledgementResult {
        try {
            val deviceKey = paymentSharePreferenceHelper.getIdToken() ?: throw PaymentException.MissingDeviceKey
            val deviceKeyDecrypted = keyStoreHelper.decrypt(deviceKey)
            val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
            val deviceIdDecrypted = keyStoreHelper.decrypt(iDToken)
            val nonce = rsaHelper.generateRandomHex()

            val biometricSetupRequest = BiometricSetupAcknowledgementRequest(
                deviceKyKey = deviceKeyDecrypted,
                nonce = nonce,
                iDToken = deviceIdDecrypted,
                sessionToken = sessionToken,
                accessToken = accessToken,
                strACEFACIALRegistToken = NativeStrings.get(2131),
                paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            )

            val encryptedResponse = repository.biometricSetupAcknowledgement(biometricSetupRequest)
            val response =
                loginDataTransformLogic.decryptBiometricSetupAcknowledgement(encryptedResponse, deviceKeyDecrypted, nonce)

            BiometricEncryptionHelper.generateBiometricKey()

            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    suspend fun getSlogan(): GetSloganResponse {
        try {
            val getSloganRequest = GetSloganRequest(
                token = getIdToken(),
                strACEFACIALSloganToken = NativeStrings.get(2135),
                paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            )
            val encryptedResponse = repository.getSlogan(getSloganRequest)
            val response =
                loginDataTransformLogic.decryptSlogan(encryptedResponse)

            return response
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    fun setAccessToken(accessToken: String?) {
        paymentSharePreferenceHelper.setAccessToken(accessToken?.let { keyStoreHelper.encrypt(it) })
    }

    fun hasAccessToken(): Boolean {
        return paymentSharePreferenceHelper.getRefreshToken() != null
    }

    fun getStoredAccessToken(): String? {
        val accessToken = paymentSharePreferenceHelper.getRefreshToken()
        return accessToken?.let { keyStoreHelper.decrypt(it) }
    }

    fun getIdToken(): String {
        val iDToken = paymentSharePreferenceHelper.getPpsId() ?: throw PaymentException.MissingIDToken
        return keyStoreHelper.decrypt(iDToken)
    }
}
