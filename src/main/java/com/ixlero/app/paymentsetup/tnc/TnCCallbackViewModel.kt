/*
 * Holds the terms result as a LiveEvent of Boolean that only this class can set: accept posts true
 * and decline posts false.
 */
package com.ixlero.app.paymentsetup.tnc

import androidx.lifecycle.ViewModel
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.MutableLiveEvent

class TnCCallbackViewModel : ViewModel() {
    private val mutableResult = MutableLiveEvent<Boolean>()
    val result: LiveEvent<Boolean> = mutableResult

    fun accept() {
        mutableResult.setEventValue(true)
    }

    fun decline() {
        mutableResult.setEventValue(false)
    }
}
