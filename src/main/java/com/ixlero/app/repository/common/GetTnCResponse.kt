/*
 * Holds terms-and-conditions content with its version, filled either by Gson or from a
 * version-check reply.
 */
package com.ixlero.app.repository.common

import com.google.gson.annotations.SerializedName
import app.text.NativeStrings

data class GetTnCResponse(
    @SerializedName("content") val content: String,
    @SerializedName("contentver") val contentver: String
) {
    override fun toString() =
        NativeStrings.a(7627) + content + NativeStrings.a(7628) + contentver + ")"

    companion object {
        /**
         * Returns null unless both content and contentver are set; for example, content present
         * with contentver null gives null.
         */
        fun createFromGetCheckVersionResponse(getCheckVersionResponse: GetCheckVersionResponse): GetTnCResponse? {
            val content = getCheckVersionResponse.content ?: return null
            val contentver = getCheckVersionResponse.contentver ?: return null
            return GetTnCResponse(content, contentver)
        }
    }
}
