/*
 * Registers with Glide an OkHttp-based loader so image URLs are fetched by a client built from the
 * SSL context and trust managers held in SSLHelper. When a context exists, the client also
 * restricts hostnames to those AppConstant.isTrustedUrl accepts, on top of the standard
 * certificate-name check.
 */
package com.ixlero.app.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.ixlero.app.AppConstant
import com.ixlero.app.helper.SSLHelper
import java.io.InputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context, glide: Glide, registry: Registry
    ) {
        super.registerComponents(context, glide, registry)
        // Load GlideUrl requests through the pinned OkHttpClient
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(buildHttpClient())
        )
    }

    private fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        val sslContext = SSLHelper.getSslContext()
        val trustManagers = SSLHelper.getTrustManagers()
        // With no context from SSLHelper, the client keeps OkHttp's default TLS settings and
        // hostname verifier.
        if (sslContext != null) {
            val socketFactory = sslContext.socketFactory
            // The first trust manager must be an X509TrustManager; the cast throws otherwise.
            if (socketFactory != null && trustManagers != null) {
                builder.sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
            }
            builder.hostnameVerifier { hostname, session ->
                verifyHostname(hostname, session)
            }
        }
        return builder.build()
    }



    private fun verifyHostname(hostname: String?, session: SSLSession): Boolean {
        // A null or untrusted hostname is rejected before the standard check runs; both checks
        // must pass.
        if (hostname == null || !AppConstant.isTrustedUrl(hostname)) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
