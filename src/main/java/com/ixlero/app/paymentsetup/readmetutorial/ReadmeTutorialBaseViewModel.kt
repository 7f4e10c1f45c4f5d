package com.ixlero.app.paymentsetup.readmetutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.e_2

import com.ixlero.app.paymentsetup.PaymentSetupViewModel

class ReadmeTutorialBaseViewModel(val paymentSetupViewModel: PaymentSetupViewModel) : ViewModel() {

    private val stateHolder: Lazy<e_2<Any>> = lazy {
        e_2()
    }
}
