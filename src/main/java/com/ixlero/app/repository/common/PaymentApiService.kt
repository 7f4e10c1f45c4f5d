/*
 * Declares Retrofit endpoints for the payment flow. Each one POSTs a form-encoded body whose only
 * field is patx and returns a Call typed to its own response class. The caller must execute or
 * enqueue that Call to send the request.
 */
package com.ixlero.app.repository.common

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PaymentApiService {
    @FormUrlEncoded
    @POST("/ppsb/api/requestPayment")
    fun postRequestPayment(
        @Field("patx") data: String
    ): Call<PostRequestPaymentResponse>

    @FormUrlEncoded
    @POST("/ppsb/api/verifyOTP")
    fun postVerifyOTP(
        @Field("patx") patx: String
    ): Call<PostVerifyOTPResponse>

    @FormUrlEncoded
    @POST("/ppsb/api/cancelPayment")
    fun postCancelPayment(
        @Field("patx") patx: String
    ): Call<PostCancelPaymentResponse>

    @FormUrlEncoded
    @POST("/ppsb/api/payBill")
    fun postPayBill(
        @Field("patx") patx: String
    ): Call<PostPayBillResponse>
}
