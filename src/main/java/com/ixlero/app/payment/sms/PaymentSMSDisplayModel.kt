/*
 * Holds the countdown text and flags that the SMS screen binds to.
 */
package com.ixlero.app.payment.sms

data class PaymentSMSDisplayModel(
    val countDown: String,
    val canProceed: Boolean,
    val shouldShowCancelButton: Boolean,
    val shouldShowWhiteMask: Boolean
)
