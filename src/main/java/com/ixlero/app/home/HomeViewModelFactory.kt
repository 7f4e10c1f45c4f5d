/*
 * Supplies the ViewModelProvider with a HomeViewModel built from the two preference helpers it was
 * given, and rejects any other requested class.
 */
package com.ixlero.app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.repository.AdvertisementSharedPreferenceHelper
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.text.NativeStrings

class HomeViewModelFactory(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val advSharedPreferenceHelper: AdvertisementSharedPreferenceHelper
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for HomeViewModel or any supertype of it, which is what makes the unchecked cast
        // hold.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel(sharedPreferenceHelper, advSharedPreferenceHelper) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(9310))
    }
}
