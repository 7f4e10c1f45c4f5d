package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.C_2

data class GetTnCResponse(
    @SerializedName("content") val content: String,
    @SerializedName("contentver") val contentver: String
) {
    override fun toString() =
        C_2.a(7627) + content + C_2.a(7628) + contentver + ")"

    companion object {
        fun createFromGetCheckVersionResponse(getCheckVersionResponse: GetCheckVersionResponse): GetTnCResponse? {
            val content = getCheckVersionResponse.content ?: return null
            val contentver = getCheckVersionResponse.contentver ?: return null
            return GetTnCResponse(content, contentver)
        }
    }
}
