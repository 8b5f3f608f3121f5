package com.selsalix.motionvibe.api

import com.selsalix.motionvibe.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkClient {

    /**
     * A new builder on every read, so interceptors a caller adds stay with that caller's client.
     * When the system property club.api.url is set (e.g. "http://127.0.0.1:8080/"), every request
     * goes to its scheme, host and port, keeping its own path and query.
     */
    val okHttpClientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder().apply {
            // The property is read at each request, so a client built before it was set (or
            // before the service moved to another port) still follows it.
            addInterceptor(Interceptor { chain ->
                val target = System.getProperty("club.api.url")?.toHttpUrl()
                    ?: return@Interceptor chain.proceed(chain.request())
                val url = chain.request().url.newBuilder()
                    .scheme(target.scheme)
                    .host(target.host)
                    .port(target.port)
                    .build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            })
            addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.valueOf(BuildConfig.HTTP_LOGGING_LEVEL)
            })
        }
}
