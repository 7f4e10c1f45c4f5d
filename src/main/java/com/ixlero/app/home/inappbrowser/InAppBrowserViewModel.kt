package com.ixlero.app.home.inappbrowser

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.e_2

class InAppBrowserViewModel(private val title: String) : ViewModel() {

    private val displayState by lazy {
        e_2<InAppBrowserDisplayModel>().apply {
            o(InAppBrowserDisplayModel(title = title, canBack = false, canForward = false))
        }
    }

    private val mutableDisplay: e_2<InAppBrowserDisplayModel> get() = displayState
    val display: LiveData<InAppBrowserDisplayModel> get() = mutableDisplay

    fun updateNavigation(canBack: Boolean, canForward: Boolean) {

        mutableDisplay.o(
            mutableDisplay.value?.copy(
                canBack = canBack, canForward = canForward
            )
        )

    }

}
