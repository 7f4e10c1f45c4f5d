/*
 * Receives native check results through ResultCallback and routes them by message kind. The six
 * flag kinds each call reportRoot when their flag is set, and reportRoot throws at once. The list
 * kind publishes screen-reader data and the text-set kind publishes keyboard data through
 * LiveData. A null message, or any other kind, is ignored.
 */
package com.ixlero.ppscore.rasp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.text.ToggleMessage
import app.text.CountedFlagMessage
import app.text.TextSetMessage
import app.text.TitleListMessage
import app.text.PlainFlagMessage
import app.text.LevelMessage
import app.text.MessageBase
import app.text.MessageKind
import app.text.ResultCallback
import app.text.FocusFlagMessage
import text.ReservedFlagMessage
import app.text.NativeStrings
import com.torvedor.core.utils.Logger
import kotlin.jvm.internal.Intrinsics

class RootExtendedObserver : ResultCallback {
    private val logger =
            Logger.createLogger("RootExtendedObserver")

    /**
     * Screen-reader data is set with setValue and keyboard data with postValue, so only the
     * keyboard path may be reached from a background thread.
     */
    private val keyboardEvent = MutableLiveData<RASPCallbackData.KeyboardData>()
    private val screenReaderEvent = MutableLiveData<RASPCallbackData.ScreenReaderData>()

    val keyboardLiveData: LiveData<RASPCallbackData.KeyboardData> = keyboardEvent
    val screenReaderLiveData: LiveData<RASPCallbackData.ScreenReaderData> = screenReaderEvent

    override fun onResult(message: MessageBase?) {
        // Logs the whole message through its toString before any routing.
        logger.debug("${NativeStrings.getString(9236)}$message")
        // A null message gives a null kind, which falls to the else branch.
        when (message?.kind) {
            MessageKind.FLAG_ONLY -> {
                // Each cast relies on the kind matching the message class; a mismatch throws
                // ClassCastException out of onResult.
                if ((message as ToggleMessage).isEnabled) {
                    reportRoot()
                }
            }

            MessageKind.FLAG_FOCUS -> {
                if ((message as FocusFlagMessage).isEnabled) {
                    reportRoot()
                }
            }

            MessageKind.FLAG_PLAIN -> {
                if ((message as PlainFlagMessage).isEnabled) {
                    reportRoot()
                }
            }

            MessageKind.COUNTED_FLAG -> {
                // This kind is read through isOn instead of isEnabled.
                if ((message as CountedFlagMessage).isOn) {
                    reportRoot()
                }
            }

            MessageKind.RESERVED_B -> {
                if ((message as ReservedFlagMessage).isEnabled) {
                    reportRoot()
                }
            }

            MessageKind.TRIPLE_INT -> {
                if ((message as LevelMessage).isEnabled) {
                    reportRoot()
                }
            }

            MessageKind.LIST_FIVE -> {
                (message as TitleListMessage).run {
                    logger.debug("${NativeStrings.getString(9240)}${hasItems()}")
                    logger.debug("${NativeStrings.getString(9241)}$firstSubtitle")
                    logger.debug("${NativeStrings.getString(9242)}$firstDetail")
                    // setValue throws IllegalStateException off the main thread, so this branch
                    // needs onResult to be called on the main thread.
                    screenReaderEvent.setValue(RASPCallbackData.ScreenReaderData(hasItems(), firstSubtitle))
                }
            }

            MessageKind.QUAD_STRING -> {
                (message as TextSetMessage).run {
                    logger.debug("${NativeStrings.getString(9245)}$isEnabled")
                    logger.debug("${NativeStrings.getString(9246)}$name")
                    logger.debug("${NativeStrings.getString(9247)}$host")
                    // postValue can be called from any thread; if several posts arrive before
                    // dispatch, only the last one reaches observers.
                    keyboardEvent.postValue(RASPCallbackData.KeyboardData(isEnabled, name))
                }
            }
            else -> {}
        }
    }

    /**
     * Throws UninitializedPropertyAccessException carrying a NativeStrings message. Code after a
     * reportRoot call never runs, and the exception propagates out of onResult to its caller.
     */
    private fun reportRoot() {
        Intrinsics.throwUninitializedPropertyAccessException(NativeStrings.getString(9235))
    }
}
