/*
 * Holds a map position as latitude and longitude with a zoom level.
 */
package com.ixlero.app.registrationlocator

data class RegistrationLocatorDisplayModel (
    val latitude: Double,
    val longitude: Double,
    val zoomLevel: Float
)
