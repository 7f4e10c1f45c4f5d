/*
 * Supplies a ViewModelProvider with a TnCViewModel built from the loading and alert view models,
 * TnC dialog logic, version-check logic and shared-preference helper that this factory was given.
 */
package com.ixlero.app.paymentsetup.tnc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class TnCViewModelFactory(
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val logic: TnCDialogLogic,
    private val checkVersionLogic: CheckVersionLogic,
    private val sharePreferenceHelper: SharedPreferenceHelper
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so each call builds a new TnCViewModel and casts it to whatever T
     * was requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TnCViewModel(
            loadingViewModel,
            alertViewModel,
            logic,
            checkVersionLogic,
            sharePreferenceHelper
        ) as T
    }
}
