/*
 * Builds MerchantSubViewModel from the database manager and preference helper it was given, and
 * rejects any other requested class with an IllegalArgumentException.
 */
package com.ixlero.app.merchantlist.sub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class MerchantSubModelFactory(
    private val dbManager: DatabaseManager,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is MerchantSubViewModel or a supertype of it, so the
        // cast to T holds.
        if (modelClass.isAssignableFrom(MerchantSubViewModel::class.java)) {
            return MerchantSubViewModel(
                dbManager,
                sharedPreferenceHelper
            ) as T
        }
        throw IllegalArgumentException(NativeStrings.get(9424))
    }
}
