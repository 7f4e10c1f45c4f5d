/*
 * Declares the add-or-update-user POST. All four values are sent as URL query parameters, not as a
 * body, and the call returns a Retrofit Call.
 */
package com.ixlero.app.repository.common

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApiService {

    @POST("/pps/api/v2/addNUpdateUser.do")
    fun getAddAndUpdateUser(
        @Query("uuid") uuid: String,
        @Query("userToken") userToken: String,
        @Query("language") language: String,
        @Query("clientType") clientType: String
    ): Call<AddAndUpdateUserResponse>

}
