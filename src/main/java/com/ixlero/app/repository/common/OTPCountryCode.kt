package com.ixlero.app.repository.common

import app.text.C_2

enum class OTPCountryCode {
    HK,
    MACAU;

    companion object {
        fun parse(str: String): OTPCountryCode? = when(str) {
            C_2.a(1383) -> HK
            C_2.a(1384) -> MACAU
            else -> null
        }
    }
}
