/*
 * Declares a closed set of bill-payment alerts, whose only case carries a nullable message.
 */
package com.ixlero.app.billpayment

sealed class BillPaymentAlert {
    class RootFound(val rootMessage: String?) : BillPaymentAlert()
}
