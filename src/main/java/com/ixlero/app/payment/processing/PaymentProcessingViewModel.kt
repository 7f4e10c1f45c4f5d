/*
 * Waits ten seconds (10000 ms) after creation, then passes the merchant id, reference number and
 * callback URL to combineLiveData. From its result it takes the transaction reference and status,
 * adds both as query parameters to the callback URL, reapplies the saved language, and hands the
 * URL to the shared navigation view model. The countdown starts in init, so creating the view
 * model through its factory is enough to begin it.
 */
package com.ixlero.app.payment.processing

import android.net.Uri
import android.os.CountDownTimer

import androidx.lifecycle.ViewModel

import com.torvedor.core.LocalizationManager
import com.ixlero.app.payment.combineLiveData
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

class PaymentProcessingViewModel(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    val paymentMainViewModel: PaymentMainViewModel
) : ViewModel() {

    // once the timer ends, builds the callback URL from the payment data and navigates to it
    private val timer = object : CountDownTimer(10000, 10000) {
        // The interval equals the total duration and ticks are ignored, so onFinish is the only
        // callback that matters.
        override fun onTick(p0: Long) {}

        override fun onFinish() {
            val input = mapOf(
                NativeStrings.getString(8080) to paymentMainViewModel.merchantId,
                NativeStrings.getString(8081) to paymentMainViewModel.referenceNo,
                NativeStrings.getString(8082) to paymentMainViewModel.callbackUrl
            )
            combineLiveData(input) {
                // Each !! throws if the combined map lacks that key or holds null for it.
                val txnRefNo = it[NativeStrings.getString(8074)]!! as String
                val status = it[NativeStrings.getString(8075)]!! as String
                val callbackUrl = it[NativeStrings.getString(8076)]!! as String
                val uriBuilder = Uri.parse(callbackUrl).buildUpon()
                uriBuilder.appendQueryParameter(NativeStrings.getString(8077), txnRefNo)
                uriBuilder.appendQueryParameter(NativeStrings.getString(8078), status)
                val finalUrl = uriBuilder.build().toString()
                // The locale from the saved language is applied before navigating, so the finish
                // screen uses it.
                updateLocale()
                paymentMainViewModel.navigationViewModel.showPaymentFinish(finalUrl)
            }
        }
    }

    init {
        startTimer()
    }

    private fun startTimer() {
        timer.start()
    }

    private fun updateLocale() {
        LocalizationManager.setAppLocale(sharedPreferenceHelper.getLanguage().locale)
    }

    companion object
}
