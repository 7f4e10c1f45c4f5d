/*
 * Carries the status string returned after terms are declined.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName

data class GetDeclineTncResponse(
    @SerializedName("status")
    val status: String
)
