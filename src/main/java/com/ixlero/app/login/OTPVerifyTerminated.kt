/*
 * Exception for an OTP verification the server has ended. Only resMessage is passed to
 * DataTransformError, while resCode stays private but still takes part in equality, hashing and
 * toString.
 */
package com.ixlero.app.login

import app.text.NativeStrings

class OTPVerifyTerminated(
    private val resCode: String?,
    val resMessage: String?,
) : DataTransformError(resMessage) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OTPVerifyTerminated) return false

        if (resCode != other.resCode) return false
        if (resMessage != other.resMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so with both fields null the
        // result is 31 * 0 + 0 = 0.
        var result = resCode.hashCode()
        result = 31 * result + resMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return NativeStrings.a(5620) + resCode + NativeStrings.a(5621) + resMessage + ")"
    }
}
