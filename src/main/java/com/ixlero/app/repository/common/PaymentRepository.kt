/*
 * Builds JSON request bodies for four payment calls (request a payment, verify an OTP, pay a bill,
 * cancel a payment) and sends each one through PPSApiRequestHelper.requestAsync, which returns the
 * typed reply to the caller's IRepositoryCallback. All four calls share one lazily built
 * configuration and get a PaymentApiService from getTimeoutSSLService. Every body key and fixed
 * value is read from NativeStrings by index.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.torvedor.networking.NetworkModule
import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.extensions.toJson
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiRequestHelper

import retrofit2.converter.gson.GsonConverterFactory

class PaymentRepository : PPSBaseRepository() {

    companion object {
        init {
            // Runs once, when the class is initialized, so this registration with NativeStrings
            // happens before any instance method does its getString lookups.
            NativeStrings.registerClass(PaymentRepository::class.java, 34)
        }

        @JvmField
        val MSG_ID_REQUEST_PAYMENT: String? = null
        @JvmField
        val MSG_ID_VERIFY_OTP: String? = null
        @JvmField
        val MSG_ID_PAY_BILL: String? = null
        @JvmField
        val MSG_ID_CANCEL_PAYMENT: String? = null
    }

    /**
     * Built on first use and then reused by all four calls. It copies NetworkModule.config with
     * its own server domain and a Gson response parser, and it stays null for this instance if
     * NetworkModule.config was null at that first access.
     */
    private val ppsConfig by lazy {
        NetworkModule.config?.copy(
            serverDomain = NativeStrings.getString(4750),
            responseParser = GsonConverterFactory.create()
        )
    }

    fun requestPayment(
            processkey: String,
            idToken: String,
            uniqueToken: String,
            hkeyversionid: String,
            locale: String,
            callback: IRepositoryCallback<PostRequestPaymentResponse>) {
        // Each body starts with one fixed key/value pair, followed by the caller's arguments.
        // Because hashMapOf keeps no key order, the field order in the JSON is not fixed.
        val paramMap = hashMapOf(
                NativeStrings.getString(4782) to NativeStrings.getString(4783),
                NativeStrings.getString(4776) to processkey,
                NativeStrings.getString(4784) to idToken,
                NativeStrings.getString(4785) to uniqueToken,
                NativeStrings.getString(4779) to hkeyversionid,
                NativeStrings.getString(4780) to locale)

        // Serialized before requestAsync, so the body text is fixed when this method is called.
        val httpBodyString = paramMap.toJson()
        PPSApiRequestHelper.requestAsync(callback) {
            getTimeoutSSLService<PaymentApiService>(ppsConfig).postRequestPayment(httpBodyString)
        }
    }

    /**
     * This body carries the OTP with uniqueToken, hkeyversionid and locale, but no process key or
     * ID token.
     */
    fun verifyOTP(
            otp: String,
            uniqueToken: String,
            hkeyversionid: String,
            locale: String,
            callback: IRepositoryCallback<PostVerifyOTPResponse>) {
        val paramMap = hashMapOf(
            NativeStrings.getString(4791) to NativeStrings.getString(4792),
            NativeStrings.getString(4786) to otp,
            NativeStrings.getString(4793) to uniqueToken,
            NativeStrings.getString(4788) to hkeyversionid,
            NativeStrings.getString(4789) to locale)

        val httpBodyString = paramMap.toJson()
        PPSApiRequestHelper.requestAsync(callback) {
            getTimeoutSSLService<PaymentApiService>(ppsConfig).postVerifyOTP(httpBodyString)
        }
    }

    fun payBill(
        processkey: String,
        idToken: String,
        uniqueToken: String,
        hkeyversionid: String,
        merchantid: String,
        locale: String,
        optin: Boolean,
        optindetail1: String?,
        optindetail2: String?,
        callback: IRepositoryCallback<PostPayBillResponse>) {
        val paramMap = hashMapOf(
            NativeStrings.getString(4767) to NativeStrings.getString(4768),
            NativeStrings.getString(4760) to processkey,
            NativeStrings.getString(4769) to idToken,
            NativeStrings.getString(4770) to uniqueToken,
            NativeStrings.getString(4763) to hkeyversionid,
            NativeStrings.getString(4764) to merchantid,
            NativeStrings.getString(4765) to locale)

        // The opt-in key is always sent, with one of two fixed values, and is never left out when
        // optin is false.
        if (optin) {
            paramMap[NativeStrings.getString(4771)] = NativeStrings.getString(4772)
        } else {
            paramMap[NativeStrings.getString(4771)] = NativeStrings.getString(4773)
        }

        // Each opt-in detail is added only when it is non-null and non-empty. For example,
        // optindetail1 = "" sends no entry under that key.
        if (!optindetail1.isNullOrEmpty() && optindetail1.isNotEmpty()) {
            paramMap[NativeStrings.getString(4774)] = optindetail1
        }

        if (!optindetail2.isNullOrEmpty() && optindetail2.isNotEmpty()) {
            paramMap[NativeStrings.getString(4775)] = optindetail2
        }

        // The body is serialized when the request runs
        PPSApiRequestHelper.requestAsync(callback) {
            getTimeoutSSLService<PaymentApiService>(ppsConfig).postPayBill(paramMap.toJson())
        }
    }

    /**
     * Besides the fixed pair, the body sends only uniqueToken, hkeyversionid and locale.
     */
    fun cancelPayment(
        uniqueToken: String,
        hkeyversionid: String,
        locale: String,
        callback: IRepositoryCallback<PostCancelPaymentResponse>) {
        val paramMap = hashMapOf(
            NativeStrings.getString(4757) to NativeStrings.getString(4758),
            NativeStrings.getString(4759) to uniqueToken,
            NativeStrings.getString(4754) to hkeyversionid,
            NativeStrings.getString(4755) to locale)

        val httpBodyString = paramMap.toJson()
        PPSApiRequestHelper.requestAsync(callback) {
            getTimeoutSSLService<PaymentApiService>(ppsConfig).postCancelPayment(httpBodyString)
        }
    }

}
