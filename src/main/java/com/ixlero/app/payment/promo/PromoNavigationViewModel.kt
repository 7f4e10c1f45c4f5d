/*
 * Holds the current promo page as an observable event that starts on the join page. showTnc and
 * showPreview post the next page for PromoNavigationFragment to route.
 */
package com.ixlero.app.payment.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlero.ppscore.entity.promo.PromoPage
import com.tomatobean.mvvmext.MutableSingleLiveEvent

class PromoNavigationViewModel: ViewModel() {
    /**
     * Exposes the event only as read-only LiveData, so pages can be posted only from inside this
     * class.
     */
    val pageLiveData: LiveData<PromoPage>
        get() = pageEvent

    private val pageEvent by lazy {
        createPageEvent()
    }

    // Starts on the join page
    private fun createPageEvent(): MutableSingleLiveEvent<PromoPage> {
        return MutableSingleLiveEvent<PromoPage>().apply {
            setValue(PromoPage.PromoJoin)
        }
    }

    fun showTnc() {
        pageEvent.setValue(PromoPage.PromoJoinTnc)
    }

    fun showPreview() {
        pageEvent.setValue(PromoPage.PromoJoinPreview)
    }
}
