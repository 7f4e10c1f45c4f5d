/*
 * Pairs a ResponseState, NotStarted by default, with an optional reason; toString wraps both in
 * looked-up text.
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings

data class Response(val responseState: ResponseState = ResponseState.NotStarted, val reason: String? = null){
    override fun toString(): String {
        return NativeStrings.getString(2116) + responseState + NativeStrings.getString(2117) + reason + ")"
    }
}
