/*
 * Posts two JSON-bodied requests through RSAApiService, each built from the caller's values plus
 * one fixed entry, against a network config that differs from the shared one only in server domain
 * and Gson response parsing. Both calls go through PPSApiRequestHelper.requestAsync, which hands
 * the typed response to the caller's callback. The companion object fills two message-id strings
 * when the class is first initialised.
 */
package com.ixlero.app.repository.common

import com.torvedor.networking.NetworkConfig
import com.torvedor.networking.NetworkModule
import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.extensions.toJson
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiRequestHelper
import retrofit2.converter.gson.GsonConverterFactory
import app.text.NativeStrings

/**
 * 關於 RSA 金鑰交換
 */
class RSARepository : PPSBaseRepository() {

    /**
     * Built once, on first use. It stays null if NetworkModule.config is null at that moment, and
     * later changes to NetworkModule.config are not seen here.
     */
    private val ppsConfig: NetworkConfig? by lazy {
        NetworkModule.config?.copy(
            serverDomain = NativeStrings.getString(6556),
            responseParser = GsonConverterFactory.create()
        )
    }

    /**
     * post Device_authenticate
     *
     * @param callback 回調
     */

    fun getDeviceAuthenticate(
        processkey: String,
        processkeysign: String,
        hkeyversionid: String,
        hashnonce: String,
        locale: String,
        callback: IRepositoryCallback<in PostDeviceAuthenticateResponse>
    ) {
        // The keys and the first value come from NativeStrings. toJson turns the map into the
        // request body, and a HashMap keeps no key order.
        val param = hashMapOf(
            NativeStrings.getString(6563) to NativeStrings.getString(6564),
            NativeStrings.getString(6557) to processkey,
            NativeStrings.getString(6558) to processkeysign,
            NativeStrings.getString(6559) to hkeyversionid,
            NativeStrings.getString(6560) to hashnonce,
            NativeStrings.getString(6561) to locale
        ).toJson()

        PPSApiRequestHelper.requestAsync(callback) {
            // Uses the timeout SSL service bound to ppsConfig rather than the default config.
            getTimeoutSSLService<RSAApiService>(ppsConfig).postDeviceAuthenticate(param)
        }
    }

    /**
     * post Host_nonce
     *
     * @param callback 回傳值
     */
    fun getHostNonce(
        clientpubkey: String,
        hkeyversionid: String,
        ppsid: String,
        locale: String,
        callback: IRepositoryCallback<in PostHostNonceResponse>
    ) {

        // Same shape as the device-authenticate body: one fixed entry plus the four caller values.
        val param = hashMapOf(
            NativeStrings.getString(6570) to NativeStrings.getString(6571),
            NativeStrings.getString(6565) to clientpubkey,
            NativeStrings.getString(6566) to hkeyversionid,
            NativeStrings.getString(6567) to ppsid,
            NativeStrings.getString(6568) to locale
        ).toJson()

        PPSApiRequestHelper.requestAsync(callback) {
            getTimeoutSSLService<RSAApiService>(ppsConfig).postHostNonce(param)
        }
    }

    companion object {
        /**
         * Runs once, when the companion is initialised, before either lateinit field can be read.
         */
        init {
            // fills the constants below from the encrypted string table
            NativeStrings.loadConstants(RSARepository::class.java, 73)
        }

        lateinit var DEVICE_AUTHENTICATE_MSG_ID: String
        lateinit var HOST_NONCE_MSG_ID: String
    }
}
