package com.ixlero.app.repository

import com.torvedor.networking.IRemoteDataSource
import com.torvedor.networking.NetworkConfig
import com.torvedor.networking.NetworkModule
import com.torvedor.networking.NotInitException
import com.torvedor.networking.addLoggingInterceptorIfNeeded
import com.ixlero.app.AppConstant
import com.ixlero.app.helper.SSLHelper
import q3.B_2
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager

open class PPSBaseRepository : IRemoteDataSource() {

    protected inline fun <reified I> getSSLService(
            config: NetworkConfig? = NetworkModule.config,
            clientAdditionalSetting: (B_2.b_2) -> Unit = {}
    ): I {
        if (config == null)
            throw NotInitException()

        val httpClientBuilder = B_2.b_2().apply {
            // add some base setting
            c(10, TimeUnit.SECONDS)
            clientAdditionalSetting(this)
        }
        val sslContext = SSLHelper.getSslContext()
        val x509TrustManager = SSLHelper.getTrustManagers()
        if (sslContext != null) {
            val socketFactory = sslContext.getSocketFactory()
            if (socketFactory != null && x509TrustManager != null) {
                httpClientBuilder.h(socketFactory, x509TrustManager[0] as X509TrustManager)
            }
            httpClientBuilder.f { _, session ->
                AppConstant.isTrustedUrl(session.getPeerHost())
            }
        }

        config.interceptorList.forEach {
            httpClientBuilder.a(it)
        }

        if (config.isDebugMode) {
            addLoggingInterceptorIfNeeded(httpClientBuilder)
        }

        val service = Retrofit.Builder()
                .addConverterFactory(config.responseParser)
                .baseUrl(config.serverDomain)
                .client(httpClientBuilder.b())
                .build()
        return service.create(I::class.java)
    }

    protected inline fun <reified I> getTimeoutSSLService(
            config: NetworkConfig? = NetworkModule.config
    ): I {
        if (config == null)
            throw NotInitException()

        val httpClientBuilder = B_2.b_2().apply {
            // add some base setting
            c(10, TimeUnit.SECONDS)
            c(240, TimeUnit.SECONDS)
            g(240, TimeUnit.SECONDS)
            i(240, TimeUnit.SECONDS)
        }
        val sslContext = SSLHelper.getSslContext()
        val x509TrustManager = SSLHelper.getTrustManagers()
        if (sslContext != null) {
            val socketFactory = sslContext.getSocketFactory()
            if (socketFactory != null && x509TrustManager != null) {
                httpClientBuilder.h(socketFactory, x509TrustManager[0] as X509TrustManager)
            }
            httpClientBuilder.f { _, session ->
                AppConstant.isTrustedUrl(session.getPeerHost())
            }
        }

        config.interceptorList.forEach {
            httpClientBuilder.a(it)
        }

        if (config.isDebugMode) {
            addLoggingInterceptorIfNeeded(httpClientBuilder)
        }

        val service = Retrofit.Builder()
                .addConverterFactory(config.responseParser)
                .baseUrl(config.serverDomain)
                .client(httpClientBuilder.b())
                .build()
        return service.create(I::class.java)
    }
}
