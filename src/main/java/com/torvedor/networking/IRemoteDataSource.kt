package com.torvedor.networking

import okhttp3.OkHttpClient

import retrofit2.Retrofit

abstract class IRemoteDataSource : IDataSource {

    /**
     * This function is used for getting a remote service. It could create a retrofit client and
     * output the service you wanted.
     *
     * The [clientAdditionalSetting] will be called before [retrofitAdditionalSetting], meaning you could
     * override some setting by the [retrofitAdditionalSetting] from [clientAdditionalSetting].
     */
    protected inline fun <reified I> getRemoteService(
        crossinline clientAdditionalSetting: OkHttpClient.Builder.() -> Unit = {},
        retrofitAdditionalSetting: Retrofit.Builder.() -> Retrofit.Builder = {this},
        networkConfig: NetworkConfig?  = NetworkModule.config
    ) : I {
        //Step 1  Creating client
        if (networkConfig == null) throw NotInitException()
        val client = OkHttpClient.Builder().also {
            client -> clientAdditionalSetting(client)
            networkConfig.interceptorList.forEach { client.addInterceptor(it) }
            if (networkConfig.isDebugMode) client.addLoggingInterceptorIfNeeded()
        }.build()

        //Step 2  Creating retrofit
        val retrofit = Retrofit.Builder()
            .addConverterFactory(networkConfig.responseParser)
            .baseUrl(networkConfig.serverDomain)
            .client(client)
            .run { retrofitAdditionalSetting() }
            .build()

        return retrofit.create(I::class.java)
    }

}
