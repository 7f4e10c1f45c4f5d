/*
 * General failure holding a private response code and a message; the message, possibly null, also
 * becomes the exception message.
 */
package com.ixlero.app.login

import app.text.NativeStrings

data class ErrorResult(
    private val resCode: String?,
    val resMessage: String?,
) : DataTransformError(resMessage) {
    override fun toString(): String {
        return NativeStrings.getString(4069) + resCode + NativeStrings.getString(4070) + resMessage + ")"
    }
}
