/*
 * Extends MutableLiveEvent so that both the set and the post paths share one lock and one
 * timestamp when dropping values that come too soon.
 */
package com.ixlero.ppscore.base

import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

// Drops values that arrive within debounceTimeInMillis of the last accepted one
open class DebounceMutableLiveEvent<T>(private val debounceTimeInMillis: Long) : MutableLiveEvent<T>() {

    private val lock = ReentrantLock()

    private var lastEmitTime = 0L

    override fun setEventValue(value: T) = lock.withLock {
        val currentTime = Date().time
        // The window counts from the last accepted value. With 500 ms and a value accepted at
        // 1000, a value at 1400 is dropped (400) and one at 1501 is accepted (501 > 500).
        if (currentTime - lastEmitTime > debounceTimeInMillis) {
            lastEmitTime = currentTime
            super.setEventValue(value)
        }
    }

    override fun postEventValue(value: T) = lock.withLock {
        val currentTime = Date().time
        if (currentTime - lastEmitTime > debounceTimeInMillis) {
            lastEmitTime = currentTime
            super.postEventValue(value)
        }
    }

}
