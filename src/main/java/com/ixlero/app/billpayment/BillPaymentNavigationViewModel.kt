/*
 * Holds the current bill-payment page as a stream of one-shot events, plus a separate stream of
 * session tokens. Pages come from showLogin, from resetPage or from any LiveData registered with
 * addSource. All of them feed one MediatorLiveData, which the navigation fragment observes.
 */
package com.ixlero.app.billpayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.postEvent
import com.ixlero.ppscore.entity.billpayment.BillPaymentPage

class BillPaymentNavigationViewModel : ViewModel() {
    /**
     * Built on first use and already holding Main with animation and no login, so a new observer
     * gets a first page at once.
     */
    private val pageLiveDataLazy = lazy { createPageLiveData() }
    private val mutablePageLiveData: MediatorLiveData<Event<BillPaymentPage>> get() = pageLiveDataLazy.value
    /**
     * Login tokens posted by the fragment, which readers get through getSessionEvents.
     */
    private val sessionEvents = MutableLiveData<Event<String>>()

    val pageLiveData: LiveData<Event<BillPaymentPage>> get() = mutablePageLiveData

    fun getSessionEvents(): LiveData<Event<String>> = sessionEvents

    fun postSessionToken(sessionToken: String) {
        sessionEvents.postEvent(sessionToken)
    }

    fun addSource(liveData: LiveData<Event<BillPaymentPage>>) {
        // Every non-null event from the source replaces the current page until removeSource is
        // called for it.
        mutablePageLiveData.addSource(liveData, ::forwardEvent)
    }

    fun removeSource(liveData: LiveData<Event<BillPaymentPage>>) {
        mutablePageLiveData.removeSource(liveData)
    }

    fun resetPage() {
        // Main(true, true) becomes Main(false, false). Web keeps its URL and body but stops
        // keeping the previous entry on the back stack. Any other page, or no page, falls back to
        // plain Main. postValue applies later on the main thread, so a read right after this call
        // still sees the old page.
        when (val page = mutablePageLiveData.value?.peekContent()) {
            is BillPaymentPage.Main -> mutablePageLiveData.postValue(Event(page.copy(shouldShowAnimation = false, shouldShowLogin = false)))
            is BillPaymentPage.Web -> mutablePageLiveData.postValue(Event(page.copy(shouldAddPreviousToBackStack = false)))
            else -> mutablePageLiveData.postValue(Event(BillPaymentPage.Main(shouldShowAnimation = false, shouldShowLogin = false)))
        }
    }

    fun showLogin() {
        mutablePageLiveData.postEvent(BillPaymentPage.Main(shouldShowAnimation = false, shouldShowLogin = true))
    }

    private fun createPageLiveData(): MediatorLiveData<Event<BillPaymentPage>> {
        return MediatorLiveData<Event<BillPaymentPage>>().apply {
            setValue(Event(BillPaymentPage.Main(shouldShowAnimation = true, shouldShowLogin = false)))
        }
    }

    private fun forwardEvent(event: Event<BillPaymentPage>?) {
        // Uses setValue, so it relies on MediatorLiveData calling it on the main thread. Null
        // events are dropped.
        event?.let { mutablePageLiveData.setValue(it) }
    }
}
