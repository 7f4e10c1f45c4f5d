/*
 * Holds the More section's navigation state: a single-live-event stream of MorePage values
 * rendered by MoreNavigationFragment, and a LiveEvent that carries the biometric creation result
 * to MoreFragment.
 */
package com.ixlero.app.more

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.MutableLiveEvent
import com.ixlero.ppscore.entity.more.MorePage
import com.tomatobean.mvvmext.MutableSingleLiveEvent

class MoreNavigationViewModel : ViewModel() {

    /**
     * Created on first access by pageEvents or a page call, and seeded with Main so the first
     * observer shows the main page.
     */
    private val singleEvent = lazy { createSingleEvent() }
    private val mutableEvent = MutableLiveEvent<Boolean>()
    val liveEvent: LiveEvent<Boolean>
        get() = mutableEvent

    private fun createSingleEvent(): MutableSingleLiveEvent<MorePage> {
        val liveEvent = MutableSingleLiveEvent<MorePage>()
        liveEvent.setValue(MorePage.Main)
        return liveEvent
    }

    private val pageEvent
        get() = singleEvent.value

    val pageEvents: LiveData<MorePage>
        get() = pageEvent

    /**
     * Called by MoreNavigationFragment on RESULT_OK.
     */
    fun notifyBiometricResult() {
        mutableEvent.setEventValue(true)
    }

    /**
     * postValue lets callers on any thread request the flow; showDetail uses setValue, which must
     * be called on the main thread.
     */
    fun requestBiometricFlow(slogan: String) = pageEvent.postValue(MorePage.CreateBiometricFlow(slogan))

    fun showDetail(@StringRes subTitleRes: Int, url: String) {
        val detail = MorePage.Detail(
            subTitleRes = subTitleRes,
            url = url
        )
        pageEvent.setValue(detail)
    }

}
