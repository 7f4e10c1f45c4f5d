/*
 * Starts the street view screen for a point, passing latitude and longitude as Double extras under
 * keys read from NativeStrings.
 */
package com.ixlero.app.registrationlocator

import android.content.Context
import android.content.Intent

import com.ixlero.app.general.StreetViewActivity

import app.text.NativeStrings

class RegistrationLocatorRouter {

    fun openStreetView(context: Context, latitude: Double, longitude: Double) {
        context.startActivity(Intent(context, StreetViewActivity::class.java).apply {
            putExtra(NativeStrings.get(5626), latitude)
            putExtra(NativeStrings.get(5627), longitude)
        })
    }
}
