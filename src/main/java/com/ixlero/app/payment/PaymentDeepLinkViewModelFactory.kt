/*
 * Creates PaymentDeepLinkViewModel with the given DeeplinkLogic so the view model can receive a
 * constructor argument.
 */
package com.ixlero.app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings

class PaymentDeepLinkViewModelFactory(private val deepLinkLogic: DeeplinkLogic) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is not PaymentDeepLinkViewModel or one of its supertypes is
        // rejected before the unchecked cast.
        if (!modelClass.isAssignableFrom(PaymentDeepLinkViewModel::class.java)) {
            throw IllegalArgumentException(NativeStrings.a(6653))
        }
        return PaymentDeepLinkViewModel(deeplinkLogic = deepLinkLogic) as T
    }
}
