/*
 * Builds BillPaymentWebViewModel with the given preferences helper and notification manager.
 */
package com.ixlero.app.billpayment.web

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import androidx.core.app.NotificationManagerCompat

class BillPaymentWebViewModelFactory(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val notificationManagerCompat: NotificationManagerCompat
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns this type for any requested class, so asking for another class fails with
        // ClassCastException where the caller uses it.
        @Suppress("UNCHECKED_CAST")
        return BillPaymentWebViewModel(sharedPreferenceHelper, notificationManagerCompat) as T
    }

}
