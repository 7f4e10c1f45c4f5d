/*
 * Retrofit endpoint that POSTs to a URL given by the caller and streams the response body instead
 * of buffering it.
 */
package com.ixlero.app.repository.common

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadFileApiService {
    @Streaming
    @POST
    fun downloadFileWithUrl(
        @Url url: String,
    ): Call<ResponseBody>
}
