/*
 * Gives PaymentException the same wrapped conversion as exceptionToDisplayModel.
 */
package com.ixlero.app.payment.exception

import com.ixlero.ppscore.base.AlertDisplayModel

fun PaymentException.toDisplayModel(): AlertDisplayModel {
    return PaymentErrorWrapper(PaymentError(this)).toDisplayModel()
}
