/*
 * Builds PaymentJoinPromoPreviewViewModel around a given PaymentMainViewModel for
 * ViewModelProvider and refuses any other requested class.
 */
package com.ixlero.app.payment.promo.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.text.NativeStrings

import com.ixlero.app.payment.PaymentMainViewModel

@Suppress("UNCHECKED_CAST")
class PaymentJoinPromoPreviewViewModelFactory(
    private val paymentMainViewModel: PaymentMainViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws IllegalArgumentException, with a message from NativeStrings, so the unchecked
        // cast below only runs for a compatible class.
        require(
            modelClass.isAssignableFrom(PaymentJoinPromoPreviewViewModel::class.java)
        ) { NativeStrings.getString(6751) }
        return PaymentJoinPromoPreviewViewModel(paymentMainViewModel) as T
    }
}
