/*
 * Forwards the join screen's actions: a terms request goes to the shared navigation model, and
 * joining asks the main payment model to navigate home.
 */
package com.ixlero.app.payment.promo.join

import androidx.lifecycle.ViewModel
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.promo.PromoNavigationViewModel

class PaymentJoinPromoViewModel(
    val paymentMainViewModel: PaymentMainViewModel, private val promoNavigationViewModel: PromoNavigationViewModel
) : ViewModel() {

    fun showPromoTnc() {
        promoNavigationViewModel.showTnc()
    }

    fun joinPromo() {
       paymentMainViewModel.navigateToHome()
    }
}
