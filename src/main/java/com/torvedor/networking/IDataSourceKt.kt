/*
 * Adds an OkHttp logging interceptor that records full request and response bodies to a client
 * builder.
 */
@file:JvmName("IDataSourceKt")

package com.torvedor.networking

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun OkHttpClient.Builder.addLoggingInterceptorIfNeeded() {
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
    addInterceptor(loggingInterceptor)
}
