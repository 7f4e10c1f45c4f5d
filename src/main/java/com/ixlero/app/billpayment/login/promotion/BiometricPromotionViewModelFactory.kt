/*
 * Supplies the biometric promotion screen's view model through a ViewModelProvider factory that
 * holds the navigation, alert and loading view models plus the promotion and version-check logic,
 * and passes all five to the view model's constructor.
 */
package com.ixlero.app.billpayment.login.promotion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

@Suppress("UNCHECKED_CAST")
class BiometricPromotionViewModelFactory(
    private val navigationViewModel: BillPaymentNavigationViewModel,
    private val alertViewModel: AlertViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val logic: BiometricPromotionLogic,
    private val checkVersionLogic: CheckVersionLogic
) : ViewModelProvider.Factory {
    /**
     * Builds a BiometricPromotionViewModel whatever class modelClass names, then casts it to T
     * without checking the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BiometricPromotionViewModel(
            navigationViewModel,
            alertViewModel,
            loadingViewModel,
            logic,
            checkVersionLogic
        ) as T
    }
}
