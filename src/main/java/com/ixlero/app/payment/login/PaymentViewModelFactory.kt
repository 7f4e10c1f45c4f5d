/*
 * Builds PaymentViewModel for the AndroidX ViewModelProvider, passing on the six dependencies it
 * was constructed with, including an already existing PaymentMainViewModel instance. Any other
 * requested class is rejected with an IllegalArgumentException.
 */
package com.ixlero.app.payment.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

class PaymentViewModelFactory(
    private val nativeLoginLogic: NativeLoginLogic,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentRepository: PaymentRepository,
    private val keyStoreHelper: KeyStoreHelper,
    private val rsaHelper: RSAHelper,
    private val paymentMainViewModel: PaymentMainViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when modelClass is PaymentViewModel or one of its supertypes, so a
        // request for ViewModel itself also gets a PaymentViewModel.
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentViewModel(nativeLoginLogic, sharedPreferenceHelper, paymentRepository, keyStoreHelper, rsaHelper, paymentMainViewModel) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(3427))
    }
}
