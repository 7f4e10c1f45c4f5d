/*
 * Wraps android.util.Log with a fixed tag and prefixes each message with the caller's class,
 * method and line. When the instance's flag is off, it logs nothing. createLogger reads
 * globalEnabled only at creation, so each logger keeps the value it was built with.
 */
package com.torvedor.core.utils

import android.util.Log

import app.text.NativeStrings

open class Logger(
    private val logTag: String,
    private val isEnableLog: Boolean
) {
    companion object {
        var globalEnabled = false
            private set

        fun createLogger(logTag: String, isEnableLog: Boolean = globalEnabled): Logger {
            return Logger(logTag, isEnableLog)
        }

        fun String.asLogger(): Logger = createLogger(this)
    }

    fun debug(msg : String) {
        if (isEnableLog) {
            Log.d(logTag, getCallerInfo() + msg)
        }
    }

    fun verbose(msg : String) {
        if (isEnableLog) {
            Log.v(logTag, getCallerInfo() + msg)
        }
    }

    fun error(msg: String) {
        if (isEnableLog) {
            Log.e(logTag, getCallerInfo() + msg)
        }
    }

    fun logException(exception: Throwable?) {
        if (isEnableLog) {
            Log.e(logTag, getCallerInfo(), exception)
        }
    }

    private fun getCallerInfo(): String {
        // Takes the frame four levels up the stack, past this method and the public log method. A
        // shorter stack gives null and the fallback text.
        val e : StackTraceElement? = Thread.currentThread().stackTrace.getOrNull(4)
        return if (null != e) {
            val className = e.className
            val i = className.lastIndexOf(NativeStrings.getString(5911))
            // lastIndexOf returns -1 when the separator is absent, so i + 1 = 0 keeps the whole
            // class name.
            val filename = className.substring(i + 1)
            val methodName = e.methodName
            val lineNumber = e.lineNumber
            "[$filename.$methodName" + NativeStrings.getString(5913) + lineNumber + "]"
        } else {
            NativeStrings.getString(5915)
        }
    }
}
