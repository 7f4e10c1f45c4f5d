/*
 * Publishes navigation in the payment flow as PaymentEndPoint values. Each show method sets one
 * end point on a private mutable event, and observers of events react by switching views.
 */
package com.ixlero.app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.tomatobean.mvvmext.MutableSingleLiveEvent

/**
 * Signals the current view in the payment flow.
 *
 * This is for watching the end point changes
 *
 */

class PaymentNavigationViewModel : ViewModel() {

    private val _events = MutableSingleLiveEvent<PaymentEndPoint>()
    /**
     * Exposed as read-only LiveData so that only the show methods below can emit.
     */
    val events: LiveData<PaymentEndPoint>
        get() = _events

    fun showHomePage() {
        _events.value = PaymentEndPoint.HomePage
    }

    /**
     * The callback URL travels inside the end point so that the observer can open it.
     */
    fun showPaymentFinish(callbackURL:String) {
        _events.value = PaymentEndPoint.PaymentFinish(callbackURL)
    }

    fun showJoinPromo() {
        _events.value = PaymentEndPoint.PaymentJoinPromo
    }

    fun showLogin() {
        _events.value = PaymentEndPoint.Login
    }

    fun showSuccessPayment(dr: String?) {
        _events.value = PaymentEndPoint.SuccessPayment
    }

    fun showUpdateEmail() {
        _events.value = PaymentEndPoint.UpdateEmail
    }

    fun showVerifyOtp() {
        _events.value = PaymentEndPoint.VerifyOTP
    }

    /**
     * Carries the version check result to the update screen for display.
     */
    fun showVersionUpdate(checkVersionDisplayModel: CheckVersionDisplayModel) {
        _events.value = PaymentEndPoint.VersionUpdate(checkVersionDisplayModel)
    }


}
