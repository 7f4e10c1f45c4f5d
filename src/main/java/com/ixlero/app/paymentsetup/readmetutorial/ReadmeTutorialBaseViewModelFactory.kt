/*
 * Builds ReadmeTutorialBaseViewModel with the given PaymentSetupViewModel when the requested class
 * is that type or one of its supertypes. Any other class throws IllegalArgumentException with a
 * message from NativeStrings.
 */
package com.ixlero.app.paymentsetup.readmetutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.paymentsetup.PaymentSetupViewModel

import app.text.NativeStrings

class ReadmeTutorialBaseViewModelFactory(private val paymentSetupViewModel: PaymentSetupViewModel) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReadmeTutorialBaseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ReadmeTutorialBaseViewModel(
                paymentSetupViewModel = paymentSetupViewModel
            ) as T
        }

        throw IllegalArgumentException(NativeStrings.getString(5905))
    }
}
