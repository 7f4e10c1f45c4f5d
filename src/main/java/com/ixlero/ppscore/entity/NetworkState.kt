/*
 * Pairs a Status with an optional message; the private constructor means instances come only from
 * the shared LOADING and LOADED values or from error().
 */
package com.ixlero.ppscore.entity

import app.text.NativeStrings

data class NetworkState private constructor(val status: Status, val msg: String? = null) {
    override fun toString(): String {
        return NativeStrings.getString(1096) + status + NativeStrings.getString(1097) + msg + ")"
    }

    companion object {
        val LOADING = NetworkState(Status.RUNNING)
        val LOADED = NetworkState(Status.SUCCESS)
        fun error(msg: String?) = NetworkState(Status.FAILED, msg)
    }
}
