/*
 * Runs one background action at a time, each on its own newly started HandlerThread, and returns
 * to the caller without waiting for the action.
 */
package com.ixlero.app.util

import android.os.Handler
import android.os.HandlerThread
import app.text.NativeStrings
import com.torvedor.core.utils.Logger
import java.util.concurrent.atomic.AtomicBoolean

class AsyncManager {
    private val idle = AtomicBoolean(true)

    fun execute(action: () -> Unit) {
        val logger = Logger.createLogger(NativeStrings.getString(4553))
        logger.verbose(NativeStrings.getString(4554))
        // Only a caller that flips idle from true to false gets to run its action; a call made
        // while an earlier action is pending or running is dropped, not queued.
        if(idle.compareAndSet(true, false)) {
            logger.verbose(NativeStrings.getString(4555))
            run {
                logger.verbose(NativeStrings.getString(4556))
                val handlerThread = HandlerThread(NativeStrings.getString(4557))
                handlerThread.start()
                Handler(handlerThread.looper).apply {
                    post{
                        logger.verbose(NativeStrings.getString(4550))
                        action()
                        // quitSafely lets the looper finish this message before the thread ends;
                        // idle is reset only after that, so the next execute starts a fresh
                        // thread.
                        handlerThread.quitSafely()
                        logger.verbose(NativeStrings.getString(4551))

                        idle.set(true)
                    }
                    logger.verbose(NativeStrings.getString(4558))
                }
            }
            logger.verbose(NativeStrings.getString(4559))
        }
        logger.verbose(NativeStrings.getString(4560))
    }
}
