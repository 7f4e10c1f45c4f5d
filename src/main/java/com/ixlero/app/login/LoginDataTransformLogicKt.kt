/*
 * Maps an ErrorResult to an error alert with a fixed title and button, showing the server's
 * resMessage or, when it is absent, a formatted fallback message. JvmName fixes the class name
 * seen from Java.
 */
@file:JvmName("LoginDataTransformLogicKt")

package com.ixlero.app.login

import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import app.text.NativeStrings
import com.ixlero.app.R

internal fun ErrorResult.toAlertDisplayModel(): AlertDisplayModel {
    return AlertDisplayModel(
        title = AlertString.ofRes(R.string.alertErrorTitle),
        message = AlertString.ofNullable(
            content = resMessage,
            fallback = AlertString.formatStrings(
                formatRes = R.string.alertErrorMessageFormat,
                NativeStrings.a(733),
            ),
        ),
        positiveLabel = AlertString.ofRes(R.string.alertButton),
    )
}
