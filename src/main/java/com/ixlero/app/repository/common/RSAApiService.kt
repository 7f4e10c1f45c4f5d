/*
 * Declares two Retrofit POST calls that each send one form field, patx. Each returns a Call that
 * must be executed or enqueued.
 */
package com.ixlero.app.repository.common

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RSAApiService {
    @FormUrlEncoded
    @POST("/ppsb/api/getHostNonce")
    fun postHostNonce(
        @Field("patx") patx: String,
    ): Call<PostHostNonceResponse>

    @FormUrlEncoded
    @POST("/ppsb/api/deviceAuthenticate")
    fun postDeviceAuthenticate(
        @Field("patx") patx: String,
    ): Call<PostDeviceAuthenticateResponse>
}
