/*
 * Gives implementers a logger created on first use and cached in their own logger property.
 */
package com.torvedor.core

import com.torvedor.core.utils.Logger

interface LoggableItem {
    var logger: Logger?

    fun ensureLogger(): Logger {
        val logger = logger ?: Logger.createLogger(javaClass.simpleName)
        this.logger = logger
        return logger
    }
}
