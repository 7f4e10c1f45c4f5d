/*
 * Gson model of an API error body; each field maps to the JSON key of the same name and stays null
 * when that key is absent.
 */
package com.ixlero.ppscore.repository

import com.google.gson.annotations.SerializedName

open class PPSApiErrorResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("developerMessage")
    val developerMessage: String? = null,
    @SerializedName("data")
    val data: String? = null
)
