package com.ixlero.app.repository.common

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Declares Retrofit endpoints for version checks, T&C decline, language update, advertisement list
 * and member-device mapping. Paths that begin with "/" resolve against the host root and ignore
 * any path in the base URL. The relative "ppsb/api/checkVersion" paths are appended to the base
 * URL path.
 */
interface CommonApiService {
    @POST("/pps/api/v2/dbVersion.do")
    fun checkDBVersion(): Call<CheckDBVersionResponse>

    @POST("/pps/api/v2/getAdvList.do")
    fun getAdvList(): Call<GetAdvListResponse>

    @POST("ppsb/api/checkVersion")
    fun getCheckVersion(
        @Query("language") language: String,
        @Query("version") version: String,
        @Query("platform") platform: String
    ): Call<GetCheckVersionResponse>

    /**
     * This hits the same endpoint as getCheckVersion in suspend form. It returns Response, so the
     * caller inspects the HTTP status itself instead of handling a Call.
     */
    @POST("ppsb/api/checkVersion")
    suspend fun getCheckVersionSuspend(
        @Query("language") language: String,
        @Query("version") version: String,
        @Query("platform") platform: String
    ): Response<GetCheckVersionResponse>

    @POST("/pps/api/v2/declineTnc.do")
    fun getDeclineTnc(
        @Query("deviceId") deviceId: String,
        @Query("client_type") clientType: String
    ): Call<GetDeclineTncResponse>

    @POST("/pps/api/v2/updateUserLanguage.do")
    fun getUpdateUserLanguage(
        @Query("language") language: String,
        @Query("uuid") uuid: String
    ): Call<GetUpdateUserLanguageResponse>

    /**
     * The ppsToken argument is sent under the query key idToken.
     */
    @POST("/pps/api/mapMemberDevice.do")
    fun mapMemberDevice(
        @Query("idToken") ppsToken: String,
        @Query("uuid") deviceUUID: String
    ): Call<MapMemberDeviceResponse>
}
