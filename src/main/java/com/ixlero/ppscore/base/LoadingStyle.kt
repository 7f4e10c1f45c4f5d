/*
 * Two loading styles, each carrying a flag for whether it blocks.
 */
package com.ixlero.ppscore.base

enum class LoadingStyle(private val isBlocking: Boolean) {
    Blocking(true),
    NonBlocking(false)
}
