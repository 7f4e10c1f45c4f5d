/*
 * Fragment-scoped view model that keeps the shared PaymentSetupViewModel for the tutorial screen;
 * stateHolder builds its LiveData on first access.
 */
package com.ixlero.app.paymentsetup.readmetutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.ixlero.app.paymentsetup.PaymentSetupViewModel

class ReadmeTutorialBaseViewModel(val paymentSetupViewModel: PaymentSetupViewModel) : ViewModel() {

    private val stateHolder: Lazy<MutableLiveData<Any>> = lazy {
        MutableLiveData()
    }
}
