/*
 * Closed set of event variants, each with its own payload, so a `when` over DeepLinkEvent can
 * cover every case without an else branch.
 */
package com.ixlero.ppscore.entity

import com.ixlero.app.payment.exception.PaymentException

sealed class DeepLinkEvent{

    data class Error(val exceptionType: PaymentException): DeepLinkEvent()
    data class Payment(
        val referenceNo: String,
        val merchantID: String,
        val uniqueToken: String,
        val callbackURL: String
    ) : DeepLinkEvent()

    data class HottestOffer(val eventID: String) : DeepLinkEvent()

    data class BindingRequest(val queryData: Map<String, String>) : DeepLinkEvent()


    /**
     * Singleton for the case with no payload, matched by identity or `is`.
     */
    object None : DeepLinkEvent()
}
