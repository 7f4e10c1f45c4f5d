package com.ixlero.app.login

import app.text.NativeStrings

/**
 * Wraps a single slogan; toString puts text fetched by numeric id before it.
 */
data class GetSloganResult(val slogan: String) {
    override fun toString(): String {
        return NativeStrings.getString(762) + slogan + ")"
    }
}
