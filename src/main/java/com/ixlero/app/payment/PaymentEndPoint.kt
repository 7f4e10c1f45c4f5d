/*
 * Lists the navigation targets of the payment flow; PaymentActivity.handleEndPoint has one branch
 * per subtype, so a new subtype needs a matching branch there.
 */
package com.ixlero.app.payment

import com.ixlero.app.general.datasetup.CheckVersionDisplayModel

sealed class PaymentEndPoint {
    object Login : PaymentEndPoint()
    object UpdateEmail : PaymentEndPoint()
    object VerifyOTP : PaymentEndPoint()
    object SuccessPayment : PaymentEndPoint()
    /**
     * Carries the URL that the activity opens in a browser.
     */
    class PaymentFinish(val callbackURL: String) : PaymentEndPoint()
    object HomePage : PaymentEndPoint()
    object PaymentJoinPromo : PaymentEndPoint()
    /**
     * Carries the version check result that picks the forced or optional update dialog.
     */
    class VersionUpdate(val model: CheckVersionDisplayModel) : PaymentEndPoint()
}
