/*
 * Creates HottestOfferViewModel from the given database manager, preference helper and constants
 * when a ViewModelProvider asks for it. A request for any unrelated class throws
 * IllegalArgumentException.
 */
package com.ixlero.app.hottestoffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.AppConstant
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class HottestOfferViewModelFactory(
    private val databaseManager: DatabaseManager,
    private val sharedPreferences: SharedPreferenceHelper,
    private val appConstant: AppConstant
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype such as ViewModel is requested.
        if (modelClass.isAssignableFrom(HottestOfferViewModel::class.java)) {
            // The unchecked cast holds because the check ensures T is a supertype of the created
            // class.
            @Suppress("UNCHECKED_CAST")
            return HottestOfferViewModel(databaseManager, sharedPreferences, appConstant) as T
        }
        throw IllegalArgumentException(NativeStrings.getString(7953))
    }
}
