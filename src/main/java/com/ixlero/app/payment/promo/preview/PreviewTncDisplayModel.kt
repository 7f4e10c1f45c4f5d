/*
 * Bundles the link-stripped terms text with the link ranges taken from it.
 */
package com.ixlero.app.payment.promo.preview

data class PreviewTncDisplayModel(
    val tncText: CharSequence,
    val linkReplacementList: List<LinkReplacement>
)
