/*
 * Holds navigation state for the binding-request dialog. The fragment supplies the query map and
 * results, and this class publishes a single stream of NavigationTarget values, which the fragment
 * passes to the router. A target is the home page, a merchant callback URL, or an in-dialog page
 * loaded with a POST body.
 */
package com.ixlero.app.bindingrequest

import androidx.lifecycle.ViewModel
import app.text.NativeStrings
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.MutableLiveEvent

class BindingRequestNavigationViewModel: ViewModel() {
    companion object {}

    sealed class NavigationTarget {
        object MainPage : NavigationTarget()
        data class MerchantCallback(val callbackUrl: String) : NavigationTarget()
        data class MainWebPage(val url: String, val postBody: String) : NavigationTarget()
    }

    private val _navigationEvents = MutableLiveEvent<NavigationTarget>()
    val navigationEvents = _navigationEvents as LiveEvent<NavigationTarget>

    /**
     * Stays empty until setQueryData runs, so an earlier default navigateToCallback resolves to
     * MainPage.
     */
    private var queryData: Map<String, Any?> = emptyMap()

    /**
     * The default is evaluated on each call, so it reads the map most recently stored. A
     * non-String value there throws ClassCastException. For example, "  " gives MainPage, and any
     * non-blank string gives MerchantCallback.
     */
    fun navigateToCallback(callbackUrl: String? = queryData[NativeStrings.getString(763)] as String?) {
        _navigationEvents.setEventValue(
            if (callbackUrl != null && callbackUrl.isNotBlank()) {
                NavigationTarget.MerchantCallback(callbackUrl)
            } else {
                NavigationTarget.MainPage
            })
    }

    fun setQueryData(queryData: Map<String, Any?>) {
        this.queryData = queryData
    }

    fun openWebPage(url: String, postBody: String) {
        _navigationEvents.setEventValue(NavigationTarget.MainWebPage(url, postBody))
    }
}
