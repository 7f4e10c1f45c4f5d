/*
 * Holds the browser screen's display state as LiveData. It starts with the given title and both
 * navigation flags false. updateNavigation replaces it with a copy that carries the new flags and
 * keeps the title.
 */
package com.ixlero.app.home.inappbrowser

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class InAppBrowserViewModel(private val title: String) : ViewModel() {

    private val displayState by lazy {
        MutableLiveData<InAppBrowserDisplayModel>().apply {
            setValue(InAppBrowserDisplayModel(title = title, canBack = false, canForward = false))
        }
    }

    private val mutableDisplay: MutableLiveData<InAppBrowserDisplayModel> get() = displayState
    val display: LiveData<InAppBrowserDisplayModel> get() = mutableDisplay

    fun updateNavigation(canBack: Boolean, canForward: Boolean) {

        // Because this uses setValue, callers must be on the main thread.
        mutableDisplay.setValue(
            mutableDisplay.value?.copy(
                canBack = canBack, canForward = canForward
            )
        )

    }

}
