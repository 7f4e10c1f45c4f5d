/*
 * Catches SSL failures during a call and answers with a synthetic HTTP 400 response whose JSON
 * body holds a localized error message, so callers parse it like any API error instead of handling
 * an exception. Other IOExceptions from proceed are not caught and still propagate.
 */
package com.ixlero.app.util

import android.content.Context
import android.os.LocaleList
import app.text.NativeStrings
import com.google.gson.Gson
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import java.io.IOException
import javax.net.ssl.SSLException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import com.ixlero.app.R

class SSLErrorInterceptor(
    private val context: Context
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        return try {
            val response = chain.proceed(original)
            response
        } catch (e: SSLException) {
            // Answer with a localized error response instead of failing the call
            val locale = SharedPreferenceHelper(context).getLanguage().locale
            val resources = context.resources
            val configuration = resources.configuration
            // The configuration taken from resources is changed in place to the saved language
            // before a localized context is derived from it.
            configuration.locale = locale
            configuration.setLocales(LocaleList(locale))
            val updatedContext = context.createConfigurationContext(configuration)
            // The JSON body takes its message from the localized context, while the status message
            // comes from the original context.
            val response = Response.Builder()
                .code(400)
                .protocol(Protocol.HTTP_1_1)
                .request(original)
                .body(
                    ResponseBody.create(
                        MediaType.parse(NativeStrings.getString(7860)),
                        Gson().toJson(
                            PPSApiErrorResponse(
                                message = updatedContext.getString(R.string.ssl_error_message)
                            )
                        )
                    )
                )
                .message(context.getString(R.string.ssl_error_message))
                .build()
            return response
        }
    }
}
