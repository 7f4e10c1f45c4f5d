/*
 * Exception that keeps the whole ErrorResult, so both the code and the message stay available.
 * Only resMessage is passed to DataTransformError, and equality defers to ErrorResult's own
 * equals.
 */
package com.ixlero.app.login

import app.text.NativeStrings

/**
 * When Login Failed Due To Wrong Credentials
 */
class WrongLoginCredential(
    val errorResult: ErrorResult,
) : DataTransformError(errorResult.resMessage) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WrongLoginCredential) return false

        if (errorResult != other.errorResult) return false

        return true
    }

    override fun hashCode(): Int {
        return errorResult.hashCode()
    }

    override fun toString(): String {
        return NativeStrings.a(8249) + errorResult + ")"
    }
}
