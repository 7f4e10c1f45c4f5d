/*
 * Builds BiometricCreateViewModel for a ViewModelProvider from the five dependencies given to this
 * factory.
 */
package com.ixlero.app.billpayment.login.biometric.create.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.paymentsetup.tnc.TnCDialogLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

class BiometricCreateViewModelFactory(
    private val logic: NativeLoginLogic,
    private val termsLogic: TnCDialogLogic,
    private val loading: LoadingViewModel,
    private val alert: AlertViewModel,
    private val mainModel: BiometricCreateMainViewModel) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so whatever modelClass is requested, a new BiometricCreateViewModel
     * sharing these same dependency instances is returned. Callers must therefore request that
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BiometricCreateViewModel(logic, termsLogic, loading, alert, mainModel) as T
}
