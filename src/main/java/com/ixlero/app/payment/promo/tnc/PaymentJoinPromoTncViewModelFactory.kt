/*
 * Creates PaymentJoinPromoTncViewModel for a ViewModelProvider and hands it this factory's three
 * collaborators, because the view model has no no-argument constructor.
 */
package com.ixlero.app.payment.promo.tnc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.promo.PromoNavigationViewModel
import com.ixlero.ppscore.base.LoadingViewModel

class PaymentJoinPromoTncViewModelFactory(
    private val promoNavigation: PromoNavigationViewModel,
    private val loadingState: LoadingViewModel,
    private val paymentMain: PaymentMainViewModel,
) :
    ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because of the isAssignableFrom test; any other requested class
     * raises IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentJoinPromoTncViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentJoinPromoTncViewModel(promoNavigation, loadingState, paymentMain) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(8058))
    }
}
