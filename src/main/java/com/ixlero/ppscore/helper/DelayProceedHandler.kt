/*
 * Gates repeated actions: callers clear canProceed themselves, and postDelayedReset sets it back
 * to true two seconds after the latest call, cancelling any earlier pending reset.
 */
package com.ixlero.ppscore.helper

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class DelayProceedHandler {
    private val handler = Handler()
    private val resetRunnable = Runnable {
        canProceed.set(true)
    }

    val canProceed = AtomicBoolean(true)

    fun postDelayedReset() {
        handler.removeCallbacks(resetRunnable)
        handler.postDelayed(resetRunnable, 2000)
    }

    companion object
}
