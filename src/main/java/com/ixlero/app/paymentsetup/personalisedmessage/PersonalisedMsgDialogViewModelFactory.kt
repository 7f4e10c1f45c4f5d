/*
 * Builds PersonalisedMsgDialogViewModel around a given PaymentSetupViewModel when a
 * ViewModelProvider asks for it.
 */
package com.ixlero.app.paymentsetup.personalisedmessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.paymentsetup.PaymentSetupViewModel

class PersonalisedMsgDialogViewModelFactory(private val paymentSetupViewModel: PaymentSetupViewModel) : ViewModelProvider.Factory{

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself gets this
        // view model. Any other class throws.
        if (modelClass.isAssignableFrom(PersonalisedMsgDialogViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PersonalisedMsgDialogViewModel(paymentSetupViewModel) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(9208))
    }
}
