package com.ixlero.app.repository

import com.torvedor.networking.IRemoteDataSource
import com.torvedor.networking.NetworkConfig
import com.torvedor.networking.NetworkModule
import com.torvedor.networking.NotInitException
import com.torvedor.networking.addLoggingInterceptorIfNeeded
import com.ixlero.app.AppConstant
import com.ixlero.app.helper.SSLHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.X509TrustManager

open class PPSBaseRepository : IRemoteDataSource() {

    protected inline fun <reified I> getSSLService(
            config: NetworkConfig? = NetworkModule.config,
            clientAdditionalSetting: (OkHttpClient.Builder) -> Unit = {}
    ): I {
        if (config == null)
            throw NotInitException()

        val httpClientBuilder = OkHttpClient.Builder().apply {
            // add some base setting
            connectTimeout(10, TimeUnit.SECONDS)
            // This runs after the 10 s default, so the caller's settings can override it.
            clientAdditionalSetting(this)
        }
        val sslContext = SSLHelper.getSslContext()
        val x509TrustManager = SSLHelper.getTrustManagers()
        if (sslContext != null) {
            val socketFactory = sslContext.getSocketFactory()
            if (socketFactory != null && x509TrustManager != null) {
                // Only the first trust manager is used, so the array must be non-empty and its
                // first entry must be an X509TrustManager, or the index or cast throws.
                httpClientBuilder.sslSocketFactory(socketFactory, x509TrustManager[0] as X509TrustManager)
            }
            // The verifier is installed whenever an SSL context exists, even if the socket factory
            // was not set. A host passes only if AppConstant.isTrustedUrl accepts the peer host
            // and the default verifier accepts it too.
            httpClientBuilder.hostnameVerifier { hostname, session ->
                AppConstant.isTrustedUrl(session.getPeerHost()) &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
        }

        // Interceptors are added in list order, which is the order they run in.
        config.interceptorList.forEach {
            httpClientBuilder.addInterceptor(it)
        }

        if (config.isDebugMode) {
            httpClientBuilder.addLoggingInterceptorIfNeeded()
        }

        val service = Retrofit.Builder()
                .addConverterFactory(config.responseParser)
                .baseUrl(config.serverDomain)
                .client(httpClientBuilder.build())
                .build()
        return service.create(I::class.java)
    }

    protected inline fun <reified I> getTimeoutSSLService(
            config: NetworkConfig? = NetworkModule.config
    ): I {
        if (config == null)
            throw NotInitException()

        val httpClientBuilder = OkHttpClient.Builder().apply {
            // add some base setting
            connectTimeout(10, TimeUnit.SECONDS)
            // This later call replaces the 10 s connect timeout, so connect, read and write each
            // allow 240 s.
            connectTimeout(240, TimeUnit.SECONDS)
            readTimeout(240, TimeUnit.SECONDS)
            writeTimeout(240, TimeUnit.SECONDS)
        }
        val sslContext = SSLHelper.getSslContext()
        val x509TrustManager = SSLHelper.getTrustManagers()
        if (sslContext != null) {
            val socketFactory = sslContext.getSocketFactory()
            if (socketFactory != null && x509TrustManager != null) {
                httpClientBuilder.sslSocketFactory(socketFactory, x509TrustManager[0] as X509TrustManager)
            }
            httpClientBuilder.hostnameVerifier { hostname, session ->
                AppConstant.isTrustedUrl(session.getPeerHost()) &&
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
        }

        config.interceptorList.forEach {
            httpClientBuilder.addInterceptor(it)
        }

        if (config.isDebugMode) {
            httpClientBuilder.addLoggingInterceptorIfNeeded()
        }

        val service = Retrofit.Builder()
                .addConverterFactory(config.responseParser)
                .baseUrl(config.serverDomain)
                .client(httpClientBuilder.build())
                .build()
        return service.create(I::class.java)
    }
}
