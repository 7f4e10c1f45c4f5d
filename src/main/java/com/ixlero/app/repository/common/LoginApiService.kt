/*
 * Retrofit declarations for the login and biometric endpoints. Each is a form-url-encoded POST
 * that carries one string field named patx and returns a Response wrapper. Callers therefore read
 * the HTTP status and body themselves rather than getting an exception for a non-2xx code.
 */
package com.ixlero.app.repository.common

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApiService {
    /**
     * Paths start with a slash, so Retrofit resolves them against the base URL's host and drops
     * any path in that base URL.
     */
    @POST("/pps/api/getSlogan")
    @FormUrlEncoded
    suspend fun getSlogan(
        @Field("patx") patx: String
    ): Response<GetSloganResponse>

    @POST("/pps/api/natLogin")
    @FormUrlEncoded
    suspend fun nativeLogin(
        @Field("patx") patx: String
    ): Response<NativeLoginResponse>

    @POST("/pps/api/bioLogin")
    @FormUrlEncoded
    suspend fun biometricLogin(
        @Field("patx") patx: String
    ): Response<BiometricLoginResponse>

    @POST("/pps/api/bioLoginAck")
    @FormUrlEncoded
    suspend fun biometricLoginAcknowledgement(
        @Field("patx") patx: String
    ): Response<BiometricLoginAcknowledgementResponse>

    @POST("/pps/api/bioSetup")
    @FormUrlEncoded
    suspend fun biometricSetup(
        @Field("patx") patx: String
    ): Response<BiometricSetupResponse>

    @POST("/pps/api/bioSetupAck")
    @FormUrlEncoded
    suspend fun biometricSetupAcknowledgement(
        @Field("patx") patx: String
    ): Response<BiometricSetupAcknowledgementResponse>

    @POST("/pps/api/bioSetupVerifyOTP")
    @FormUrlEncoded
    suspend fun biometricSetupVerifyOTP(
        @Field("patx") patx: String
    ): Response<BiometricSetupVerifyOTPResponse>
}
