/*
 * Starts the home activity and passes an event id along as an extra.
 */
package com.ixlero.app.general.datasetup

import android.content.Intent

import com.ixlero.app.home.HomeActivity
import com.ixlero.ppscore.base.PPSBaseActivity

import app.text.NativeStrings

/**
 * Handles navigation for [DataSetupActivity].
 */
class DataSetupRouter {

    fun navigateToHome(activity: PPSBaseActivity, eventId: String?) {
        val homeIntent = Intent(activity, HomeActivity::class.java).apply {
            putExtra(NativeStrings.getString(9975), eventId)
            // CLEAR_TOP with SINGLE_TOP: if home is already in the task, the activities above it
            // are closed and the existing instance gets this intent through onNewIntent.
            setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        activity.startActivity(homeIntent)
    }
}
