/*
 * Builds an OTPViewModel from the login logic, loading, alert and main view models given to the
 * constructor, so a ViewModelProvider can create it with those dependencies.
 */
package com.ixlero.app.billpayment.login.biometric.create.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

class OTPViewModelFactory(
    private val logic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val mainViewModel: BiometricCreateMainViewModel,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An OTPViewModel is returned through an unchecked cast whatever modelClass is requested,
        // and every instance gets the same four constructor arguments.
        return OTPViewModel(logic, loadingViewModel, alertViewModel, mainViewModel) as T
    }
}
