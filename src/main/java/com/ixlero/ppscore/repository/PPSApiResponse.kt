/*
 * Immutable result of an API call, holding the status plus either a body or an error body;
 * equality, hashing and the text form are written out by hand.
 */
package com.ixlero.ppscore.repository

import com.ixlero.ppscore.entity.HttpStatusCode
import app.text.NativeStrings

data class PPSApiResponse<T>(
        val httpStatusCode: HttpStatusCode,
        val response: T? = null,
        val errorResponse: PPSApiErrorResponse? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Type arguments are erased at runtime, so responses with different T are compared by
        // their values alone.
        if (other !is PPSApiResponse<*>) return false

        if (httpStatusCode != other.httpStatusCode) return false
        if (response != other.response) return false
        if (errorResponse != other.errorResponse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = httpStatusCode.hashCode()
        // Null members hash as 0, so two responses that are equal also produce equal hashes.
        result = 31 * result + (response?.hashCode() ?: 0)
        result = 31 * result + (errorResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label text comes from NativeStrings; only the closing parenthesis is a literal.
        return "${NativeStrings.getString(235)}$httpStatusCode${NativeStrings.getString(236)}$response${NativeStrings.getString(237)}$errorResponse)"
    }
}
