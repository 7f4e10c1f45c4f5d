/*
 * Builds BiometricLoginViewModel from dependencies the fragment has already created. create
 * ignores modelClass and casts unchecked, so callers must request only BiometricLoginViewModel.
 */
package com.ixlero.app.billpayment.login.biometric

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

class BiometricLoginViewModelFactory(
    private val nativeLoginLogic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BiometricLoginViewModel(nativeLoginLogic, loadingViewModel, alertViewModel) as T
    }
}
