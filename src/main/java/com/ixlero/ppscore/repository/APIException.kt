/*
 * Holds an HTTP status and an optional parsed error body; the exception message is that body's
 * message.
 */
package com.ixlero.ppscore.repository

import com.ixlero.ppscore.entity.HttpStatusCode

class APIException(
        val httpStatusCode: HttpStatusCode,
        val errorResponse: PPSApiErrorResponse?
) : Exception(errorResponse?.message)
