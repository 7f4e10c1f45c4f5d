/*
 * Subclassing PPSApiErrorResponse lets a PaymentException travel anywhere an API error response is
 * expected.
 */
package com.ixlero.app.payment.exception

import com.ixlero.ppscore.repository.PPSApiErrorResponse

internal class PaymentError(
    val exception: PaymentException
) : PPSApiErrorResponse()
