/*
 * Builds MoreDetailViewModel from a nullable subtitle id and passes null through unchanged, so the
 * view model can apply its default.
 */
package com.ixlero.app.more.detail

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings

@Suppress("UNCHECKED_CAST")
class MoreDetailModelFactory(
        @StringRes private val subTitleRes: Int?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Supertypes of MoreDetailViewModel match as well; any other class throws with a
        // NativeStrings message.
        if (modelClass.isAssignableFrom(MoreDetailViewModel::class.java)) {
            return MoreDetailViewModel(subTitleRes) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(4393))
    }
}
