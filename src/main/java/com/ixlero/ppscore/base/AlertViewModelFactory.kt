/*
 * Creates view models for a ViewModelProvider: a request for AlertViewModel or any supertype of it
 * returns a new AlertViewModel, and any other class throws IllegalArgumentException.
 */
package com.ixlero.ppscore.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings

class AlertViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(AlertViewModel::class.java)) {
            AlertViewModel() as T
        } else {
            throw IllegalArgumentException(NativeStrings.getString(2832))
        }
    }
}
