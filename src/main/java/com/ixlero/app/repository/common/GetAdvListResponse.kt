/*
 * Gson model holding popadTimeInterval as text and the advList entries, plus the inherited
 * ErrorResponse fields.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName

data class GetAdvListResponse(
    @SerializedName("popadTimeInterval")
    val popadTimeInterval: String,
    @SerializedName("advList")
    val advList: List<AdvertisingResponse>,
) : ErrorResponse()
