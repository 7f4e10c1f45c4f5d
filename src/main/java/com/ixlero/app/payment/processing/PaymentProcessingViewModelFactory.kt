/*
 * Builds PaymentProcessingViewModel for the AndroidX ViewModelProvider from a
 * SharedPreferenceHelper and an existing PaymentMainViewModel. Any other class is rejected with an
 * IllegalArgumentException.
 */
package com.ixlero.app.payment.processing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

class PaymentProcessingViewModelFactory(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentMainViewModel: PaymentMainViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts supertypes of PaymentProcessingViewModel, such as ViewModel.
        if (modelClass.isAssignableFrom(PaymentProcessingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentProcessingViewModel(sharedPreferenceHelper, paymentMainViewModel) as T
        }

        throw IllegalArgumentException(NativeStrings.getString(1291))
    }
}
