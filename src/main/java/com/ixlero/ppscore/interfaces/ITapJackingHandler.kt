/*
 * Declares only a nested callback through which a tapjacking check reports its boolean result.
 */
package com.ixlero.ppscore.interfaces

interface ITapJackingHandler {
    interface TapJackingListener {
        fun onTapJackingDetected(isTapJacking: Boolean)
    }
}
