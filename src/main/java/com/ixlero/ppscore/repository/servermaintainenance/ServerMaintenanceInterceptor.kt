/*
 * Turns server maintenance replies into uniform error responses. Each response from the chain is
 * read in full. If its text starts with a marker, case-insensitively, it is replaced by a 500
 * response carrying a JSON PPSApiErrorResponse. That response holds a localized maintenance
 * message. Otherwise the same bytes are put back into a fresh body.
 */
package com.ixlero.ppscore.repository.servermaintainenance

import android.content.Context
import android.os.LocaleList
import app.text.NativeStrings
import com.google.gson.Gson
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import com.ixlero.app.R

class ServerMaintenanceInterceptor(
    private val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val responseBody = response.body()
        val contentType = responseBody?.contentType()
        // Reading the body consumes it, so both branches below must attach a new body; a missing
        // body becomes an empty array and takes the pass-through branch.
        val content = responseBody?.bytes() ?: ByteArray(0)
        val responseText = String(content)
        return if (responseText?.startsWith(NativeStrings.getString(1226), true) == true) {
            val language = SharedPreferenceHelper(context).getLanguage()
            val locale = language.locale
            val configuration = context.resources.configuration
            // The saved language's locale is applied to the configuration, so the message below is
            // read from resources in that language rather than the device's.
            configuration.locale = locale
            configuration.setLocales(LocaleList(locale))
            val localizedContext = context.createConfigurationContext(configuration)
            response.newBuilder().code(500).body(
                ResponseBody.create(
                    contentType,
                    Gson().toJson(
                        PPSApiErrorResponse(
                            NativeStrings.getString(1228),
                            localizedContext.getString(R.string.serverMaintenanceMessage)
                        )
                    )
                )
            ).build()
        } else {
            // The original body was already read above, so the response is rebuilt around the
            // buffered bytes with the original content type.
            response.newBuilder().body(
                ResponseBody.create(
                    contentType,
                    content
                )
            ).build()
        }
    }

}
