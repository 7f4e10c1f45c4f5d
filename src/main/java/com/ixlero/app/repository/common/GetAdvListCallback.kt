/*
 * Bridges the advertisement-list repository callback to a coroutine Continuation, using the same
 * pattern as the DB version callback. The continuation is resumed once, either with the response
 * or with an APIException.
 */
package com.ixlero.app.repository.common

import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.repository.APIException
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import kotlin.Result
import kotlin.coroutines.Continuation

class GetAdvListCallback internal constructor(
    continuation: Continuation<GetAdvListResponse>
) : IRepositoryCallback<GetAdvListResponse> {

    private val cont = continuation

    override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
        cont.resumeWith(Result.failure(APIException(httpStatusCode, errorResponse)))
    }

    override fun onSuccess(httpStatusCode: HttpStatusCode, response: GetAdvListResponse?) {
        // A null body with a success status becomes a failure with status 500, so the awaiting
        // coroutine never gets a null list response.
        if (response == null) {
            onFail(HttpStatusCode(500), null)
        } else {
            cont.resumeWith(Result.success(response))
        }
    }
}
