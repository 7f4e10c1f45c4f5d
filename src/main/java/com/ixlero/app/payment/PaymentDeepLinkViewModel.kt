/*
 * Turns an incoming intent into a DeepLinkEvent through DeeplinkLogic and publishes it on events
 * for the screen to observe.
 */
package com.ixlero.app.payment

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlero.ppscore.entity.DeepLinkEvent
import com.tomatobean.mvvmext.MutableSingleLiveEvent

class PaymentDeepLinkViewModel(private val deeplinkLogic: DeeplinkLogic): ViewModel() {
    private val mutableEvent = MutableSingleLiveEvent<DeepLinkEvent>()

    val events: LiveData<DeepLinkEvent> = mutableEvent

    private fun resolveEvent(intent: Intent): DeepLinkEvent {
        // An intent without data yields None without consulting the logic.
        val uri = intent.data ?: return DeepLinkEvent.None
        return deeplinkLogic.resolve(uri)
    }

    /**
     * Each submission replaces the published value, even when it resolves to None.
     */
    fun submitIntent(intent: Intent) {
        mutableEvent.value = resolveEvent(intent)
    }
}
