/*
 * Holds the Gson-mapped DB version check reply. Every parameter has a default, so Kotlin generates
 * a no-argument constructor, and keys missing from the JSON keep these defaults.
 */
package com.ixlero.app.repository.common

import app.text.NativeStrings
import com.google.gson.annotations.SerializedName

data class CheckDBVersionResponse(
    @SerializedName("issue") val issue: String = NativeStrings.getString(2487),
    @SerializedName("version") val version: String = NativeStrings.getString(2487),
    @SerializedName("checkCompromisediOS") val checkCompromisediOS: String? = null,
    @SerializedName("checkCompromisedAndroid") val checkCompromisedAndroid: String? = null,
    @SerializedName("dbLink") val dbLink: String = NativeStrings.getString(2487)
) {
    override fun toString(): String {
        return "${NativeStrings.getString(2491)}$issue${NativeStrings.getString(2492)}$version${NativeStrings.getString(2493)}$checkCompromisediOS${NativeStrings.getString(2494)}$checkCompromisedAndroid${NativeStrings.getString(2495)}$dbLink)"
    }
}
