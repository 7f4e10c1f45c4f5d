/*
 * Holds a cancel-payment reply read by Gson; msgid, rescode and resmsg are non-null types, while
 * dr may be null.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName

data class PostCancelPaymentResponse(
        @SerializedName("msgid")
        val msgid: String,
        @SerializedName("rescode")
        val rescode: String,
        @SerializedName("resmsg")
        val resmsg: String,
        @SerializedName("dr")
        val dr: String?)
