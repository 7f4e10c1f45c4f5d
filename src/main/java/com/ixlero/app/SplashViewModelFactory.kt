/*
 * Builds SplashViewModel instances for a ViewModelProvider, passing in the application and both
 * preference helpers given to the factory.
 */
package com.ixlero.app

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

class SplashViewModelFactory(
    private val application: Application,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            // The cast is unchecked, but the assignability test makes it hold for SplashViewModel
            // requests.
            SplashViewModel(application, sharedPreferenceHelper, paymentSharePreferenceHelper) as T
        } else {
            // Any other requested class fails here.
            throw IllegalArgumentException(NativeStrings.getString(9973))
        }
    }
}
