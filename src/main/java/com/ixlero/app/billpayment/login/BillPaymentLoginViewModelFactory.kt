/*
 * Builds a BillPaymentLoginViewModel from the four dependencies given to the constructor, so the
 * lifecycle provider can create a view model that needs arguments.
 */
package com.ixlero.app.billpayment.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

class BillPaymentLoginViewModelFactory(
    private val logic: NativeLoginLogic,
    private val alertViewModel: AlertViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val checkVersionLogic: CheckVersionLogic
) : ViewModelProvider.Factory {

    /**
     * The view model is built whatever modelClass is asked for, and the cast to T is unchecked, so
     * the requested class must match.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BillPaymentLoginViewModel(
            logic,
            alertViewModel,
            loadingViewModel,
            checkVersionLogic
        ) as T
    }
}
