/*
 * Lists the places the payment setup flow can route to as a sealed hierarchy, so a when over it
 * must handle each case. Cases that need data carry it as a property, such as the deep-link event,
 * the FAQ url or a nullable check-version response; the rest are singleton objects.
 */
package com.ixlero.app.paymentsetup

import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.ppscore.entity.DeepLinkEvent

sealed class PaymentSetupEndPoint {

    class StartPayment(val payment: DeepLinkEvent.Payment) : PaymentSetupEndPoint()
    class StartBindingRequest(val bindingRequest: DeepLinkEvent.BindingRequest) : PaymentSetupEndPoint()
    class StartHottestOffer(val hottestOffer: DeepLinkEvent.HottestOffer) : PaymentSetupEndPoint()

    object PersonalMessage : PaymentSetupEndPoint()
    object Readme : PaymentSetupEndPoint()
    object Tutorial : PaymentSetupEndPoint()
    class FAQ(val url: String) : PaymentSetupEndPoint()
    class Tnc(val response: GetCheckVersionResponse?) : PaymentSetupEndPoint()
    object EndPaymentSetup : PaymentSetupEndPoint()
}
