/*
 * Builds MerchantCategoryViewModel for a ViewModelProvider. It passes in the navigation view
 * model, database manager and preference helper it was constructed with. Any other requested class
 * is rejected with an IllegalArgumentException.
 */
package com.ixlero.app.merchantlist.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.merchantlist.MerchantNavigationViewModel
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.text.NativeStrings

class MerchantCategoryModelFactory(
    private val merchantNavigationViewModel: MerchantNavigationViewModel,
    private val dbManager: DatabaseManager,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of MerchantCategoryViewModel, so
        // the cast below holds for every class that passes this check.
        if (modelClass.isAssignableFrom(MerchantCategoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MerchantCategoryViewModel(
                merchantNavigationViewModel = merchantNavigationViewModel,
                dbManager = dbManager,
                sharedPreferenceHelper = sharedPreferenceHelper
            ) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(3728))
    }
}
