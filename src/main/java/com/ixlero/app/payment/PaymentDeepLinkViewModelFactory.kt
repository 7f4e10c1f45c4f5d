package com.ixlero.app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.C_2

class PaymentDeepLinkViewModelFactory(private val deepLinkLogic: DeeplinkLogic) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PaymentDeepLinkViewModel::class.java)) {
            throw IllegalArgumentException(C_2.a(6653))
        }
        return PaymentDeepLinkViewModel(deeplinkLogic = deepLinkLogic) as T
    }
}
