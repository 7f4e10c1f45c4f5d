/*
 * Receives a request outcome: a status with a possibly null result, or a status with an optional
 * error body.
 */
package com.ixlero.ppscore.repository

import com.ixlero.ppscore.entity.HttpStatusCode

interface IRepositoryCallback<T> {
    fun onSuccess(httpStatusCode: HttpStatusCode, response: T?)
    fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?)
}
