/*
 * Two OTP regions; parse maps a code string to one and returns null otherwise.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings

enum class OTPCountryCode {
    HK,
    MACAU;

    companion object {
        fun parse(str: String): OTPCountryCode? = when(str) {
            NativeStrings.a(1383) -> HK
            NativeStrings.a(1384) -> MACAU
            else -> null
        }
    }
}
