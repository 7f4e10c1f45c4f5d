/*
 * Builds RegistrationLocatorViewModel instances for a ViewModelProvider, passing in the database
 * manager and preference helper held by the factory. Any other requested class is rejected with an
 * IllegalArgumentException.
 */
package com.ixlero.app.registrationlocator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

/**
 * ViewModel Factory
 */
class RegistrationLocatorViewModelFactory(
    private val dbManager: DatabaseManager,
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only a class that RegistrationLocatorViewModel can be assigned to is served, so the
        // unchecked cast to T holds.
        if (modelClass.isAssignableFrom(RegistrationLocatorViewModel::class.java)) {
            return RegistrationLocatorViewModel(
                dbManager,
                sharedPreferenceHelper
            ) as T
        }

        throw IllegalArgumentException(NativeStrings.getString(1849))
    }
}
