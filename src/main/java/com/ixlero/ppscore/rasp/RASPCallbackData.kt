/*
 * Closed set of check results sent to observers: one for keyboards and one for screen readers,
 * each holding a flag and a package name.
 */
package com.ixlero.ppscore.rasp

sealed class RASPCallbackData {
    data class KeyboardData(val isUntrusted: Boolean, val packageName: String) : RASPCallbackData()
    data class ScreenReaderData(val isUntrusted: Boolean, val packageName: String) : RASPCallbackData()
}
