/*
 * Gives activities access to the application-held VersionCheckingViewModel and lets them observe
 * its dialog actions.
 */
package com.ixlero.app

import androidx.lifecycle.Observer

import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.ppscore.base.PPSBaseActivity

interface VersionCheckingHandler {
    fun PPSBaseActivity.getVersionCheckingViewModel(): VersionCheckingViewModel? {
        // The safe cast yields null when the application does not implement the store.
        return (application as? VersionCheckingViewModelStore)?.getVersionCheckingViewModel()
    }

    fun PPSBaseActivity.observeVersionCheckingAction(actionObserver: Observer<CheckVersionDisplayModel>) {
        // The observation is bound to the activity's lifecycle and is skipped when no view model
        // is available.
        getVersionCheckingViewModel()?.actionLiveData?.observe(this, actionObserver)
    }
}
