/*
 * Sends login, slogan and biometric setup and login requests through one Retrofit service and
 * unwraps their replies. Each public method hands its request and the matching service function to
 * requestWithPATX, which turns the request into a JSON string using the RSA helper, makes the
 * call, and returns the body or throws a PaymentException. The config and service are built lazily
 * on the first request, so NetworkModule.config must already be set by then.
 */
package com.ixlero.app.repository.common

import com.torvedor.networking.NetworkConfig
import com.torvedor.networking.NetworkModule
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.app.util.RSAHelper
import java.io.EOFException
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import app.text.NativeStrings

/**
 * The class contains methods that deal with the communication between the app and the network.
 */
class LoginRepository(
    private val rsaHelper: RSAHelper,
) : PPSBaseRepository() {

    /**
     * Copies the shared NetworkModule config with a different server domain and a Gson parser. It
     * is null when NetworkModule.config is null, and getTimeoutSSLService then receives that null.
     */
    private val ppsConfig: NetworkConfig? by lazy {
        val converterFactory = GsonConverterFactory.create()
        NetworkModule.config?.copy(serverDomain = NativeStrings.decode(3860), responseParser = converterFactory)
    }

    // Retrofit service on an SSL client with the base repository's timeout settings
    private val apiService: LoginApiService by lazy {
        getTimeoutSSLService(ppsConfig)
    }

    /**
     * Errors become PaymentExceptions tagged with the request's messageId: a reply that ends early
     * or a successful reply with no body gives MissingResponseBody, and a non-2xx status gives
     * UnexpectedAPIException. Other exceptions pass through unchanged.
     */
    private suspend fun <T> requestWithPATX(request: PATXRequest, call: suspend (String) -> Response<T>): T {
        val requestAsString = request.toJsonString(rsaHelper)
        val response = try {
            call(requestAsString)
        } catch (e: EOFException) {
            // a reply that ends early is treated as a missing body
            throw PaymentException.MissingResponseBody("${request.messageId}${NativeStrings.decode(3861)}")
        }

        if (response.isSuccessful) {
            // A success status without a body, such as a 204, still counts as a missing body.
            return response.body() ?: throw PaymentException.MissingResponseBody("${request.messageId}${NativeStrings.decode(3861)}")
        } else {
            // The error body is never read, so only the messageId identifies the failure.
            throw PaymentException.UnexpectedAPIException(request.messageId)
        }
    }

    /**
     * Each wrapper's return type is the T of the service function's Response<T>.
     */
    suspend fun nativeLogin(request: NativeLoginRequest) = requestWithPATX(request, apiService::nativeLogin)
    suspend fun getSlogan(request: GetSloganRequest) = requestWithPATX(request, apiService::getSlogan)

    suspend fun biometricSetup(request: BiometricSetupRequest) = requestWithPATX(request, apiService::biometricSetup)

    suspend fun biometricSetupAcknowledgement(request: BiometricSetupAcknowledgementRequest) =
        requestWithPATX(request, apiService::biometricSetupAcknowledgement)

    suspend fun biometricSetupVerifyOTP(request: BiometricSetupVerifyOTPRequest) =
        requestWithPATX(request, apiService::biometricSetupVerifyOTP)

    suspend fun biometricLogin(request: BiometricLoginRequest) = requestWithPATX(request, apiService::biometricLogin)
    suspend fun biometricLoginAcknowledgement(request: BiometricLoginAcknowledgementRequest) =
            requestWithPATX(request, apiService::biometricLoginAcknowledgement)
}
