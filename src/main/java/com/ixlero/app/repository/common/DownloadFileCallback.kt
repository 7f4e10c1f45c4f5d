/*
 * Adapts the repository callback to a coroutine continuation, so a suspended download resumes once
 * with the body on success or with an APIException on failure.
 */
package com.ixlero.app.repository.common

import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.repository.APIException
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import okhttp3.ResponseBody
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DownloadFileCallback(private val cont: Continuation<ResponseBody?>) :
    IRepositoryCallback<ResponseBody> {
    override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
        // The status code and the optional error body travel inside the exception, where the
        // suspended caller can read them after catching it.
        cont.resumeWithException(APIException(httpStatusCode, errorResponse))
    }

    override fun onSuccess(
        httpStatusCode: HttpStatusCode,
        response: ResponseBody?
    ) {
        // Sending a null body through onFail keeps the continuation's type non-null in practice
        // and still resumes it exactly once.
        if (response != null) {
            cont.resume(
                response
            )
        } else {
            // A successful call without a body is reported as a server error
            onFail(HttpStatusCode(500), null)
        }
    }
}
