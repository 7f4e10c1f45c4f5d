/*
 * Turns version-check display models into upgrade dialogs on the given activity and sends the
 * upgrade button to the router. Force dialogs offer only an upgrade button, and that link finishes
 * the app. Optional dialogs also offer a dismiss button that calls onDismiss. Neither dialog can
 * be cancelled.
 */
package com.ixlero.app

import androidx.lifecycle.Observer

import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.ppscore.base.PPSBaseActivity

open class VersionCheckingObserver(
    private val activity: PPSBaseActivity,
    private val router: VersionCheckingRouter
) : Observer<CheckVersionDisplayModel> {

    /**
     * Empty hook for subclasses; only the Optional dialog's dismiss button calls it.
     */
    open fun onDismiss() {

    }

    override fun onChanged(t: CheckVersionDisplayModel) {
        when (t) {
            is CheckVersionDisplayModel.Force -> {
                // A null or blank server message falls back to the app's default upgrade text.
                val message = if (t.message.isNullOrBlank()) {
                    activity.getString(R.string.dialog_upgrade_version_required_message)
                } else {
                    t.message
                }
                // Not cancelable and without a second button, so the user's only way out is the
                // upgrade link, which also finishes the app.
                activity.showAlert(
                    message = message,
                    positiveLabel = activity.getString(R.string.dialog_upgrade_version_required_upgrade),
                    positiveListener = { dialog, which ->
                        router.openLink(activity, t.link, true)
                    },
                    cancelable = false
                )
            }
            is CheckVersionDisplayModel.Optional -> {
                val message = if (t.message.isNullOrBlank()) {
                    activity.getString(R.string.dialog_upgrade_version_required_message)
                } else {
                    t.message
                }
                // Passes false, so the app stays open after the link opens.
                activity.showAlert(
                    message = message,
                    positiveLabel = activity.getString(R.string.dialog_upgrade_version_required_upgrade),
                    positiveListener = { dialog, which ->
                            router.openLink(activity, t.link, false)
                    },
                    neutralLabel = activity.getString(R.string.pps_core_common_dismiss),
                    neutralListener = { dialog, which -> onDismiss() },
                    cancelable = false
                )
            }
        }
    }
}
