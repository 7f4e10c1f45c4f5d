/*
 * Routes a PPSApiResponse to an IRepositoryCallback by the status's response state. Success goes
 * to onSuccess with the body, and every other state goes to onFail with the error body. request
 * applies this routing to a response already in hand. requestAsync builds a Retrofit call,
 * enqueues it with a PPSApiCallBack, and applies the same routing when the reply arrives.
 */
package com.ixlero.ppscore.repository

import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.entity.ResponseState
import retrofit2.Call

object PPSApiRequestHelper {

    fun <T> request(rawResponse: PPSApiResponse<out T>?, callback: IRepositoryCallback<in T>) {
        rawResponse?.let {
            when (it.httpStatusCode.responseState) {
                ResponseState.Success -> {
                    callback.onSuccess(
                            it.httpStatusCode,
                            it.response
                    )
                }
                else -> {
                    callback.onFail(
                            it.httpStatusCode,
                            it.errorResponse)
                }
            }
        } ?: run {
            // A null response fails here with a status built from null, whereas requestAsync uses
            // 400 for the same case.
            callback.onFail(HttpStatusCode(null), null)
        }
    }

    fun <T> requestAsync(
            callback: IRepositoryCallback<in T>,
            request: () -> Call<T>
    ) {
        // The request lambda runs right away on the caller's thread; only the network exchange is
        // deferred by enqueue.
        val call = request()
        // The trailing {} creates an anonymous subclass, which is required because PPSApiCallBack
        // is abstract.
        call.enqueue(object: PPSApiCallBack<T>(
                callback = { response ->
                    response?.let {
                        when (it.httpStatusCode.responseState) {
                            ResponseState.Success -> {
                                callback.onSuccess(
                                        it.httpStatusCode,
                                        it.response
                                )
                            }
                            else -> {
                                callback.onFail(
                                        it.httpStatusCode,
                                        it.errorResponse)
                            }
                        }
                    } ?: run {
                        // No response at all is reported as a bad request
                        callback.onFail(HttpStatusCode(400), null)
                    }
                }
        ) {})
    }

}
