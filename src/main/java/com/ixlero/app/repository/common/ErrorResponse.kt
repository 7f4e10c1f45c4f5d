package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

/**
 * Error response API data model.
 */
open class ErrorResponse(
    @SerializedName("status") var status: String =  NativeStrings.getString(2340),
    @SerializedName("errMsg") var errMsg: String? = null,
)
