/*
 * Base URL, extra interceptors, response converter and debug logging flag used to build remote
 * services.
 */
package com.torvedor.networking

import okhttp3.Interceptor

import retrofit2.Converter

data class NetworkConfig(
    val serverDomain: String,
    val interceptorList: List<Interceptor>,
    val responseParser: Converter.Factory,
    val isDebugMode : Boolean = false
)
