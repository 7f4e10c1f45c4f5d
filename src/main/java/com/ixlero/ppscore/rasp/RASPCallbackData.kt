package com.ixlero.ppscore.rasp

sealed class RASPCallbackData {
    data class KeyboardData(val untrusted: Boolean, val packageName: String) : RASPCallbackData()
    data class ScreenReaderData(val untrusted: Boolean, val packageName: String) : RASPCallbackData()
}
