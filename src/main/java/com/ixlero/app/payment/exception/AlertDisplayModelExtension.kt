package com.ixlero.app.payment.exception

import app.text.NativeStrings
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertString.Companion.formatStrings
import com.ixlero.ppscore.base.AlertString.Companion.ofRes
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import R.AppStrings

internal fun PaymentError.toDisplayModel() : AlertDisplayModel {
    val title = if(this.exception == PaymentException.AccessTokenIncorrect) {
        ofRes(AppStrings.accessTokenTitle)
    } else {
        ofRes(AppStrings.errorTitle)
    }
    val description = if(this.exception == PaymentException.AccessTokenIncorrect) {
        ofRes(AppStrings.accessTokenMessage)
    } else {
        when (this.exception.resolveType) {
            PaymentException.ExceptionResolveType.Reinstall -> {
                formatStrings(AppStrings.reinstallMessage, this.exception.code)
            }
            PaymentException.ExceptionResolveType.RetryLater -> {
                formatStrings(AppStrings.retryLaterMessage, this.exception.code)
            }
        }
    }
    val positiveText = ofRes(AppStrings.okLabel)
    return AlertDisplayModel(
        title = title,
        description = description,
        positiveText = positiveText,
    )
}

internal fun PPSApiErrorResponse?.toDisplayModel() : AlertDisplayModel {
    val response = this
    if (response == null) {
        return AlertDisplayModel(
            title = ofRes(res = AppStrings.errorTitle),
            description = ofRes(res = AppStrings.noResponseMessage),
            positiveText = ofRes(res = AppStrings.okLabel)
        )
    }
    return AlertDisplayModel(
        title = ofRes(res = AppStrings.errorTitle),
        description = AlertString.ofNullable(
            real = response.message,
            default = formatStrings(
                res = AppStrings.reinstallMessage,
                strings = NativeStrings.getString(7604)
            )
        ),
        positiveText = ofRes(res = AppStrings.okLabel)
    )
}
