/*
 * Shows the standard RASP alert through the base AlertViewModel and turns its two button taps into
 * events. Each call wraps the given message with a fixed title, sub-message and button labels
 * taken from string resources. The positive and negative handlers each set true on their own
 * MutableSingleLiveEvent, which is exposed read-only as LiveData.
 */
package com.ixlero.ppscore.rasp

import androidx.lifecycle.LiveData
import app.text.NativeStrings
import com.torvedor.core.utils.Logger
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import com.ixlero.app.R

class RaspAlertViewModel : AlertViewModel() {
    private val positiveEventSource = MutableSingleLiveEvent<Boolean>()
    private val negativeEventSource = MutableSingleLiveEvent<Boolean>()

    val positiveEvent: LiveData<Boolean> = positiveEventSource
    val negativeEvent: LiveData<Boolean> = negativeEventSource

    /**
     * Convenience overload that wraps a string resource id in an AlertString.
     */
    fun showMessageRes(messageRes: Int) =
        showAlertString(
            AlertString.ofRes(messageRes)
        )

    fun showAlertString(message: AlertString) {
        Logger.createLogger(NativeStrings.getString(8138))
            .debug(NativeStrings.getString(8137))
        showDisplayModel(
            AlertDisplayModel(
                AlertString.ofRes(R.string.raspAlertTitle),
                message,
                AlertString.ofRes(R.string.raspAlertSubMessage),
                null,
                AlertString.ofRes(R.string.raspAlertPositiveButton),
                { _, _ -> positiveEventSource.setValue(true) },
                AlertString.ofRes(R.string.raspAlertNegativeButton),
                { _, _ -> negativeEventSource.setValue(true) }
            )
        )
    }
}
