/*
 * Builds NetworkCheckingViewModel for the lifecycle ViewModelProvider, passing it the five
 * dependencies given to this factory. A requested class that NetworkCheckingViewModel cannot be
 * assigned to is rejected with IllegalArgumentException.
 */
package com.ixlero.app.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.AppConstant
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import app.text.NativeStrings

class NetworkCheckingViewModelFactory(
    private val commonRepository: CommonRepository,
    private val alertViewModel: AlertViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val appConstant: AppConstant,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, so the unchecked
        // cast to T holds for every class that passes this test.
        if (modelClass.isAssignableFrom(NetworkCheckingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NetworkCheckingViewModel(
                commonRepository,
                alertViewModel,
                loadingViewModel,
                appConstant,
                sharedPreferenceHelper
            ) as T
        }
        // Reached only when the requested class is neither NetworkCheckingViewModel nor one of its
        // supertypes.
        throw IllegalArgumentException(NativeStrings.getString(6396))
    }
}
