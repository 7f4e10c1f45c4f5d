/*
 * Chooses which toDisplayModel extension applies, since extensions bind by static type rather than
 * runtime type.
 */
package com.ixlero.app.payment.exception

import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.repository.PPSApiErrorResponse

internal class PaymentErrorWrapper(private val response: PPSApiErrorResponse?) {
    /**
     * The smart cast in the first branch picks the PaymentError overload, and the else branch
     * calls the nullable PPSApiErrorResponse overload.
     */
    fun toDisplayModel(): AlertDisplayModel = when(response) {
        is PaymentError -> response.toDisplayModel()
        else -> response.toDisplayModel()
    }
}
