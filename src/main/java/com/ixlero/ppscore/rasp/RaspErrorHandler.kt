/*
 * Mixin for activities that show RASP alerts. It finds the shared RaspAlertViewModel on the
 * Application and observes its alert data for the activity's lifecycle. If the application does
 * not implement RaspViewModelStore, the lookup returns null and observeAlert does nothing.
 */
package com.ixlero.ppscore.rasp

import androidx.lifecycle.Observer
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.PPSBaseActivity

interface RaspErrorHandler {
    fun PPSBaseActivity.observeAlert(alertObserver: Observer<AlertDisplayModel>) {
        // The activity is the lifecycle owner, so the observer is removed when the activity is
        // destroyed.
        getAlertViewModel()?.liveData?.observe(this, alertObserver)
    }

    fun PPSBaseActivity.getAlertViewModel(): RaspAlertViewModel? {
        return (application as? RaspViewModelStore)?.raspAlertViewModel
    }
}
