/*
 * Wraps the CommonApiService endpoints in two styles of call, all obtained through getSSLService
 * from the base repository. The callback methods hand a request lambda to
 * PPSApiRequestHelper.requestAsync, which reports the result to the given IRepositoryCallback. The
 * suspend checkDBVersion and getAdvList bridge that same helper into coroutines through
 * per-response callback classes. The check-version calls build a copy of the shared NetworkModule
 * config with another server domain and a Gson response parser. The suspend getCheckVersion
 * instead reads the HTTP response itself and turns every non-2xx status into an APIException.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.google.gson.Gson
import com.torvedor.networking.NetworkModule
import com.ixlero.app.repository.PPSBaseRepository
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.repository.APIException
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.ixlero.ppscore.repository.PPSApiRequestHelper
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class CommonRepository: PPSBaseRepository() {

    fun checkDBVersion(
        callback: IRepositoryCallback<CheckDBVersionResponse>
    ) {
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>()
                .checkDBVersion()
        }
    }

    fun declineTNC(
        deviceId: String,
        callback: IRepositoryCallback<GetDeclineTncResponse>
    ) {
        // The second argument is a fixed value looked up by id from NativeStrings and sent with
        // the device id.
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>()
                .getDeclineTnc(
                    deviceId,
                    NativeStrings.getString(6399)
                )
        }
    }

    fun getAdvList(
        callback: IRepositoryCallback<GetAdvListResponse>
    ) {
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>()
                .getAdvList()
        }
    }

    fun getCheckVersion(
        language: String,
        version: String,
        client_type: String,
        callback: IRepositoryCallback<GetCheckVersionResponse>
    ) {
        // override response parser to GsonConverterFactory
        val getCheckVersionPPSApiService by lazy {
            // Because of the lazy delegate, this copy is built only when the request lambda first
            // reads it. If NetworkModule.config is null, the value stays null and getSSLService
            // receives null.
            NetworkModule.config
                ?.copy(
                    serverDomain = NativeStrings.getString(6401),
                    responseParser = GsonConverterFactory.create()
                )
        }
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>(getCheckVersionPPSApiService)
                .getCheckVersion(
                    language,
                    version,
                    client_type
                )
        }
    }

    fun getTnc(
        language: String,
        version: String,
        client_type: String,
        callback: IRepositoryCallback<GetCheckVersionResponse>
    ) {
        // override response parser to GsonConverterFactory
        val getCheckVersionPPSApiService by lazy {
            // Uses the same override as getCheckVersion, but with a different NativeStrings id for
            // the domain. The result goes to the same getCheckVersion endpoint with the same
            // response type.
            NetworkModule.config
                ?.copy(
                    serverDomain = NativeStrings.getString(6404),
                    responseParser = GsonConverterFactory.create()
                )
        }
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>(getCheckVersionPPSApiService)
                .getCheckVersion(
                    language,
                    version,
                    client_type
                )
        }
    }

    fun getUpdateUserLanguage(
        uuid: String,
        language: String,
        callback: IRepositoryCallback<GetUpdateUserLanguageResponse>
    ) {
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>()
                .getUpdateUserLanguage(
                    language,
                    uuid
                )
        }
    }

    fun mapMemberDevice(
        ppsToken: String,
        deviceUUID: String,
        callback: IRepositoryCallback<MapMemberDeviceResponse>
    ) {
        PPSApiRequestHelper.requestAsync(callback) {
            getSSLService<CommonApiService>()
                .mapMemberDevice(
                    ppsToken,
                    deviceUUID
                )
        }
    }

    suspend fun checkDBVersion(): CheckDBVersionResponse =
        suspendCoroutine {
            // suspendCoroutine hands its continuation to CheckDBVersionCallback. The coroutine
            // stays suspended until that callback resumes it, so it never returns if the callback
            // is never invoked.
            PPSApiRequestHelper.requestAsync(
                CheckDBVersionCallback(it)
            ) {
                getSSLService<CommonApiService>()
                    .checkDBVersion()
            }
        }

    suspend fun getAdvList(): GetAdvListResponse =
        suspendCoroutine {
            // Works like the suspend checkDBVersion above, with GetAdvListCallback holding the
            // continuation.
            PPSApiRequestHelper.requestAsync(
                GetAdvListCallback(it)
            ) {
                getSSLService<CommonApiService>()
                    .getAdvList()
            }
        }

    suspend fun getCheckVersion(
        language: String,
        version: String,
        client_type: String
    ): GetCheckVersionResponse {
        // override response parser to GsonConverterFactory
        val getCheckVersionPPSApiService by lazy {
            NetworkModule.config
                ?.copy(
                    serverDomain = NativeStrings.getString(6403),
                    responseParser = GsonConverterFactory.create()
                )
        }
        // Unlike the callback methods, this runs the request directly in the calling coroutine and
        // turns the Retrofit-style Response into a value or a thrown exception.
        return with(
            getSSLService<CommonApiService>(getCheckVersionPPSApiService)
        ) {
            this.getCheckVersionSuspend(
                language,
                version,
                client_type
            ).run {
                val httpCode = this.code()

                // A 2xx status with an empty body still fails. For example, a 204 with no body
                // throws APIException(204, null).
                if (httpCode in 200..299) {
                    this.body()                             // API return normally
                        ?: throw APIException(HttpStatusCode(httpCode), null)
                } else if (httpCode in 400..599) {          // API return error
                    // The error body can be read only once, so it is copied into a string before
                    // parsing.
                    val errorJson: String? = this.errorBody()?.string()
                    // For a 404 whose body is valid error JSON, the parsed PPSApiErrorResponse
                    // goes into the exception. A missing body or malformed JSON leaves it null,
                    // because the parse failure is swallowed here rather than replacing the
                    // APIException.
                    val pPSApiErrorResponse = try {

                        errorJson?.let {
                            Gson().fromJson(
                                errorJson,
                                PPSApiErrorResponse::class.java
                            )
                        }
                    } catch (e: Exception) {
                        null
                    }
                    throw APIException(
                        HttpStatusCode(httpCode),
                        pPSApiErrorResponse
                    )
                } else {
                    // Any status outside 200..299 and 400..599 ends up here without an error
                    // payload, for example a 1xx or 3xx such as 302.
                    throw APIException(HttpStatusCode(httpCode), null)
                }
            }
        }
    }

}
