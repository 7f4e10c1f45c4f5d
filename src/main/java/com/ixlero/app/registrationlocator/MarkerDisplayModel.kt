/*
 * Holds the position, texts, icon resource and stacking order for one map marker.
 */
package com.ixlero.app.registrationlocator

data class MarkerDisplayModel (
    val latitude: Double,
    val longitude: Double,
    val title: String,
    val snippet: String,
    val icon: Int,
    val zIndex: Float
)
