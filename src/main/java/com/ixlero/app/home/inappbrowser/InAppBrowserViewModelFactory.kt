/*
 * Lets the view model provider build an InAppBrowserViewModel with a title argument. A request for
 * any other class throws IllegalArgumentException.
 */
package com.ixlero.app.home.inappbrowser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings

class InAppBrowserViewModelFactory(private val title: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(InAppBrowserViewModel::class.java)) {

            // The cast holds because isAssignableFrom confirmed it.
            @Suppress("UNCHECKED_CAST") return InAppBrowserViewModel(title) as T
        }

        throw IllegalArgumentException(NativeStrings.getString(9455))
    }

}
