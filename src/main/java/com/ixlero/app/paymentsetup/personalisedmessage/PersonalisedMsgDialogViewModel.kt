/*
 * Validates a personalised message and its re-entry, then sends it for device authentication
 * through the shared PaymentSetupViewModel. Outcomes reach the fragment as PersonalisedMsgAlert
 * values on alerts. A DelayProceedHandler flag drops any submit that arrives before the previous
 * one's delayed reset.
 */
package com.ixlero.app.paymentsetup.personalisedmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.text.NativeStrings
import com.ixlero.app.paymentsetup.PaymentSetupViewModel
import com.ixlero.ppscore.entity.DeviceAuthenticationType
import com.ixlero.ppscore.helper.DelayProceedHandler
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import java.util.regex.Pattern

class PersonalisedMsgDialogViewModel(val paymentSetupViewModel: PaymentSetupViewModel) : ViewModel() {

    private val alertEvent by lazy { createAlertEvent() }
    private val proceedHandler = DelayProceedHandler()

    private fun createAlertEvent(): MutableSingleLiveEvent<PersonalisedMsgAlert> {
        return MutableSingleLiveEvent()
    }

    /**
     * Exposes the event as read-only LiveData, so only this view model can post alerts.
     */
    val alerts: LiveData<PersonalisedMsgAlert>
        get() = alertEvent

    /**
     * A null message fails. Otherwise the whole string must match the pattern from NativeStrings,
     * which is compiled anew on every call.
     */
    private fun isValidMessage(msg: String?): Boolean {
        if (msg == null) {
            return false
        }
        val ptn =
            Pattern.compile(NativeStrings.getString(4489))
        val mch = ptn.matcher(msg)
        return mch.matches()
    }

    fun submitMessage(message: String, reEnterMessage: String) {
        // Only the caller that switches the flag from true to false proceeds. Later calls return
        // with no alert until postDelayedReset restores the flag.
        if (proceedHandler.canProceed.compareAndSet(true, false)) {
            if (message.isEmpty() || reEnterMessage.isEmpty()) {
                alertEvent.value =
                    PersonalisedMsgAlert.INVALID_INPUT_ALERT
            } else if (!isValidMessage(message)) {
                alertEvent.value =
                    PersonalisedMsgAlert.INVALID_INPUT_ALERT
            } else if (message != reEnterMessage) {
                alertEvent.value =
                    PersonalisedMsgAlert.NOT_MATCH_ALERT
            } else {
                // The message is sent as a Slogan, and SUCCESS_ALERT is set only from the success
                // callback.
                paymentSetupViewModel.authenticateDevice(
                    DeviceAuthenticationType.Slogan(message),
                    {
                        alertEvent.value =
                            PersonalisedMsgAlert.SUCCESS_ALERT
                    },
                    {
                    })
            }

            // Runs on every accepted path, right after authenticateDevice is started rather than
            // when it finishes.
            proceedHandler.postDelayedReset()
        }
    }

    fun navigateBack(){
        paymentSetupViewModel.onSetupCompleted()
    }
}
