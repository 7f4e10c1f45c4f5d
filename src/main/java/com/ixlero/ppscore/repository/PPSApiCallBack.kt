/*
 * Turns a Retrofit Callback into a single lambda that receives a PPSApiResponse, sorting each
 * reply into success or failure by its status code. Both onResponse and onFailure lead into the
 * open onSuccess and onFail hooks. By default these wrap the status with either the body or the
 * parsed error body and pass the result to the lambda. Subclasses may override the hooks to change
 * that handling.
 */
package com.ixlero.ppscore.repository

import com.google.gson.Gson
import com.torvedor.core.utils.Logger
import com.ixlero.ppscore.entity.HttpStatusCode
import app.text.NativeStrings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class PPSApiCallBack<T>(
        private val callback: (PPSApiResponse<out T>?) -> Unit
) : Callback<T> {

    /**
     * A transport failure has no status code, so the status is built from null and no error body
     * is passed.
     */
    override fun onFailure(call: Call<T>?, t: Throwable?) {
        Logger.createLogger(NativeStrings.getString(4853)).debug(NativeStrings.getString(4854))
        Logger.createLogger(NativeStrings.getString(4853)).logException(t)
        onFail(HttpStatusCode(null), null)
    }

    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        Logger.createLogger(NativeStrings.getString(4855)).debug(NativeStrings.getString(4856))
        response?.let {
            val code = it.code()
            // Only 2xx counts as success; a 204, for example, passes along a body that may be
            // null.
            if (code >= 200 && code < 300) {
                onSuccess(HttpStatusCode(code), it.body())
            } else if (code >= 400 && code < 600) {
                val errorBody: String? = it.errorBody()?.string()
                // If the error JSON cannot be parsed, the failure is still reported with its code,
                // but with a null error body.
                try {
                    val errorResponse = errorBody?.let { errorBody ->
                        Gson().fromJson(errorBody, PPSApiErrorResponse::class.java)
                    }
                    onFail(HttpStatusCode(code), errorResponse)
                } catch (error: Exception) {
                    Logger.createLogger(NativeStrings.getString(4855)).debug(error.toString())
                    onFail(HttpStatusCode(code), null)
                }
            } else {
                // Codes outside 2xx, 4xx and 5xx, such as 304, are logged with the raw response
                // and then treated as failures.
                Logger.createLogger(NativeStrings.getString(4855)).debug(
                        String.format(
                                NativeStrings.getString(4857),
                                code.toString(),
                                it.toString()))
                onFail(HttpStatusCode(code), null)
            }
        } ?: run {
            // A null Response is reported the same way as a transport failure.
            onFail(HttpStatusCode(null), null)
        }
    }

    open fun onSuccess(httpStatusCode: HttpStatusCode, response: T?) {
        callback(PPSApiResponse(httpStatusCode, response, null))
    }

    open fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
        callback(PPSApiResponse(httpStatusCode, null, errorResponse))
    }
}
