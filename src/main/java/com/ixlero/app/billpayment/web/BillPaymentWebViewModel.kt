/*
 * Fixes tipVisible once, when the view model is created: it is true only if the stored launch
 * count is below 3 and notifications are disabled. For example, a count of 2 gives true, while a
 * count of 3 gives false.
 */
package com.ixlero.app.billpayment.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import androidx.core.app.NotificationManagerCompat

class BillPaymentWebViewModel(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    notificationManagerCompat: NotificationManagerCompat
) : ViewModel() {

    private val mutableTipVisible = MutableLiveData<Boolean>()
    val tipVisible: LiveData<Boolean> = mutableTipVisible

    init {
        mutableTipVisible.setValue(sharedPreferenceHelper.getLaunchCount() < 3 && !notificationManagerCompat.areNotificationsEnabled())
    }

    fun incrementLaunchCount() {
        // Persists count plus one; tipVisible is not recomputed until a new view model is built.
        sharedPreferenceHelper.setLaunchCount(sharedPreferenceHelper.getLaunchCount() + 1)
    }

}
