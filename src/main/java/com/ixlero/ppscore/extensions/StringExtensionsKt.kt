/*
 * Uses the one-argument URLEncoder.encode, which encodes with the platform default charset.
 */
package com.ixlero.ppscore.extensions

import java.net.URLEncoder

@Suppress("unused")
fun String.urlEncode(): String {
    return URLEncoder.encode(this)
}
