@file:JvmName("LoginDataTransformLogicKt")

package com.ixlero.app.login

import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import app.text.NativeStrings
import strings.AppStrings

internal fun ErrorResult.toAlertDisplayModel(): AlertDisplayModel {
    return AlertDisplayModel(
        title = AlertString.ofRes(AppStrings.alertErrorTitle),
        message = AlertString.ofNullable(
            nullable = resMessage,
            default = AlertString.formatStrings(
                format = AppStrings.alertErrorMessageFormat,
                NativeStrings.a(733),
            ),
        ),
        buttonText = AlertString.ofRes(AppStrings.alertButton),
    )
}
