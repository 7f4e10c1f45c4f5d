/*
 * Lets ViewModelProvider build BiometricCreateMainViewModel from the login logic and the loading
 * and alert view models that it holds. It returns that model for whatever class is requested.
 */
package com.ixlero.app.billpayment.login.biometric.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

class BiometricCreateMainViewModelFactory(
    private val logic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BiometricCreateMainViewModel(logic, loadingViewModel, alertViewModel) as T
}
