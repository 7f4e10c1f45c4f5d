/*
 * Holds an offer's display fields; hasTandcLink is true only when tandcLink is non-null and
 * non-empty.
 */
package com.ixlero.app.hottestoffer

data class HottestOfferDisplayModel(
    val eventImageUrl: String,
    val shouldShowPlay: Boolean,
    val videoUrl: String,
    val title: String,
    val content: String,
    val tandcTitle: String?,
    val tandcLink: String?,
) {
    fun hasTandcLink(): Boolean = !tandcLink.isNullOrEmpty()}
