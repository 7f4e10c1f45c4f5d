package com.ixlero.ppscore.entity.billpayment

import app.text.NativeStrings

/**
 * Page options for Bill Payment
 */
sealed class BillPaymentPage {

    /**
     * The main screen for the Bill Payment module.
     */
    data class Main(val shouldShowAnimation: Boolean, val shouldShowLogin: Boolean) : BillPaymentPage() {
        /**
         * Replaces the generated data-class toString: NativeStrings entries 4178 and 4179 are
         * placed around the two flags, closed with ")".
         */
        override fun toString(): String {
            return NativeStrings.get(4178) + shouldShowAnimation + NativeStrings.get(4179) + shouldShowLogin + ")"
        }
    }

    /**
     * Webview page. Just pass URL to it.
     * By default, it will add a back stack to it, but this property can be overwritten to false so that it
     * can just be replaced and not added to the back stack.
     */
    data class Web(
        val ppsUrl: String, val postBody: String?, val shouldAddPreviousToBackStack : Boolean = true) :
        BillPaymentPage() {
        /**
         * A null postBody is appended as the text "null" by string concatenation.
         */
        override fun toString(): String {
            return NativeStrings.get(601) + ppsUrl + NativeStrings.get(602) + postBody +
                NativeStrings.get(603) + shouldAddPreviousToBackStack + ")"
        }
    }

    /**
     * Tutorial page. Just pass Video URL to it.
     */
    class Tutorial(val videoUri: String) : BillPaymentPage()

    /**
     * Singleton with no data, so every use is the same instance.
     */
    object BiometricPromotion : BillPaymentPage()

    /**
     * Screen for registering a biometric. Need to pass a slogan to that.
     */
    class CreateBiometric(val slogan: String) : BillPaymentPage()

    /**
     * Login screen. Need to pass a slogan to that.
     */
    class Login(val slogan: String) : BillPaymentPage()

    object Ignore : BillPaymentPage()
}
