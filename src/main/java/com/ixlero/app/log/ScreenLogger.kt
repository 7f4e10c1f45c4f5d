/*
 * No-op logger: init and release do nothing, and getLogs always returns an empty list.
 */
package com.ixlero.app.log

import android.app.Application

object ScreenLogger {
    // このビルドでは何もしない
    fun init( context: Application ) {
    }

    // このビルドでは何もしない
    fun release( context: Application ) {
    }

    fun getLogs() : List<*> {
        return emptyList<Any?>()
    }
}
