/*
 * Turns payment failures into alert display models for the user. The public entry points wrap
 * their input in PaymentErrorWrapper, which sends a PaymentError to the first builder and anything
 * else, null included, to the second. For an exception, the title and message come from whether it
 * is AccessTokenIncorrect and otherwise from its resolveType, with the exception's code formatted
 * in. For an API response, the message comes from the response itself, or from an error text when
 * the response is null.
 */
package com.ixlero.app.payment.exception

import app.text.NativeStrings
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertString.Companion.formatStrings
import com.ixlero.ppscore.base.AlertString.Companion.ofRes
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.ixlero.app.R

internal fun PaymentError.toDisplayModel() : AlertDisplayModel {
    // Exceptions do not override equals, so this compares identity, which works because
    // AccessTokenIncorrect is a singleton object.
    val title = if(this.exception == PaymentException.AccessTokenIncorrect) {
        ofRes(R.string.accessTokenTitle)
    } else {
        ofRes(R.string.errorTitle)
    }
    val description = if(this.exception == PaymentException.AccessTokenIncorrect) {
        ofRes(R.string.accessTokenMessage)
    } else {
        // The when has no else branch, so adding a value to ExceptionResolveType stops compilation
        // until it gets a branch here. For example, CannotEncrypt (Reinstall) gives
        // reinstallMessage with CannotEncrypt's code.
        when (this.exception.resolveType) {
            PaymentException.ExceptionResolveType.Reinstall -> {
                formatStrings(R.string.reinstallMessage, this.exception.code)
            }
            PaymentException.ExceptionResolveType.RetryLater -> {
                formatStrings(R.string.retryLaterMessage, this.exception.code)
            }
        }
    }
    val positiveText = ofRes(R.string.okLabel)
    return AlertDisplayModel(
        title = title,
        message = description,
        positiveLabel = positiveText,
    )
}

/**
 * The receiver is nullable, so a missing response still yields a model instead of failing.
 */
internal fun PPSApiErrorResponse?.toDisplayModel() : AlertDisplayModel {
    val response = this
    if (response == null) {
        return AlertDisplayModel(
            title = ofRes(res = R.string.errorTitle),
            message = ofRes(res = R.string.noResponseMessage),
            positiveLabel = ofRes(res = R.string.okLabel)
        )
    }
    // A non-null response shows its own message, with the formatted reinstall text named as the
    // fallback.
    return AlertDisplayModel(
        title = ofRes(res = R.string.errorTitle),
        message = AlertString.ofNullable(
            content = response.message,
            fallback = formatStrings(
                formatRes = R.string.reinstallMessage,
                NativeStrings.getString(7604)
            )
        ),
        positiveLabel = ofRes(res = R.string.okLabel)
    )
}

/**
 * Goes through the wrapper, so the exception gets the PaymentError branch.
 */
fun PaymentException.exceptionToDisplayModel(): AlertDisplayModel = PaymentErrorWrapper(PaymentError(this)).toDisplayModel()

/**
 * Handles a raw or null API response through the same wrapper.
 */
fun PPSApiErrorResponse?.apiErrorToDisplayModel(): AlertDisplayModel = PaymentErrorWrapper(this).toDisplayModel()
