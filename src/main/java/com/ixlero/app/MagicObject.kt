/*
 * Exposes a flag whose getter always returns 1, reachable as a static member from Java.
 */
package com.ixlero.app

object MagicObject {
    @JvmStatic
    val flag: Int
        get() {
            return 1
}
}
