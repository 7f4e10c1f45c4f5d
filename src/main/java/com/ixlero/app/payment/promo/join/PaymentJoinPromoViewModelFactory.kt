/*
 * Supplies PaymentJoinPromoViewModel with the two models it needs as constructor arguments, which
 * the default ViewModel creation cannot do.
 */
package com.ixlero.app.payment.promo.join

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.promo.PromoNavigationViewModel
import app.text.NativeStrings

class PaymentJoinPromoViewModelFactory(
    private val mainViewModel: PaymentMainViewModel,
    private val navViewModel: PromoNavigationViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that PaymentJoinPromoViewModel is not assignable to fails with
        // IllegalArgumentException.
        require(modelClass.isAssignableFrom(PaymentJoinPromoViewModel::class.java)) {
            NativeStrings.a(9213)
        }
        return (PaymentJoinPromoViewModel(mainViewModel, navViewModel)) as T
    }

    /**
     * Hands off to the interface default, which calls the single-argument create above.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }
}
