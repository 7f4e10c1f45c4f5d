package com.ixlero.app.repository.common

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Uploads device details in a single POST. Every value travels as a query parameter, and
 * isCompromised is passed as a String, not a Boolean.
 */
interface DeviceApiService {
    @POST("/pps/api/v2/uploadDeviceInfo.do")
    fun postDeviceInfo(
        @Query("deviceId") deviceId: String,
        @Query("client_type") deviceType: String,
        @Query("osVersion") osVersion: String,
        @Query("isCompromised") isCompromised: String,
        @Query("remark") remark: String
    ): Call<GetDeviceInfoResponse>
}
