/*
 * Creates PaymentSMSViewModel with the four dependencies it needs, so a ViewModelProvider can
 * build it with constructor arguments.
 */
package com.ixlero.app.payment.sms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.text.NativeStrings

class PaymentSMSViewModelFactory(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentRepository: PaymentRepository,
    private val rsaHelper: RSAHelper,
    private val paymentMainViewModel: PaymentMainViewModel,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts PaymentSMSViewModel or any supertype requested, such as
        // ViewModel; the unchecked cast rests on this check, and any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(PaymentSMSViewModel::class.java)) {
            return PaymentSMSViewModel(
                sharedPreferenceHelper,
                paymentRepository,
                rsaHelper,
                paymentMainViewModel
            ) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(722))
    }
}
