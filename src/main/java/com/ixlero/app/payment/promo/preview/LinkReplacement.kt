/*
 * A link's target URL and the character range it covered.
 */
package com.ixlero.app.payment.promo.preview

data class LinkReplacement(
    val url: String,
    val rangeStart: Int,
    val rangeEnd: Int
)
