/*
 * Resolves the backend URLs on every read and rewrites foreign hosts on every call, so changing
 * the properties at runtime affects later reads and calls.
 */
package com.norvirio.driver.app.data.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Where the backend is. System properties `driver.api.url` (REST API base URL, ending in "/") and `driver.ws.url`
 * (lots websocket) override the device defaults; tests and the start command point them at the local stand-in.
 */
object ApiSettings {
    private const val DEFAULT_API_URL = "https://api.example/api/"
    private const val DEFAULT_WS_URL = "wss://bids.example/ws"

    val apiUrl: String get() = System.getProperty("driver.api.url") ?: DEFAULT_API_URL
    val wsUrl: String get() = System.getProperty("driver.ws.url") ?: DEFAULT_WS_URL

    /** While `driver.api.url` is set, calls to absolute URLs of other hosts go to its host (same path and query). */
    object HostRewriteInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Without the property the request passes untouched; a malformed value makes toHttpUrl
            // throw IllegalArgumentException.
            val api = System.getProperty("driver.api.url")?.toHttpUrl() ?: return chain.proceed(request)
            // Requests already aimed at the property's host and port go out unchanged.
            if (request.url.host == api.host && request.url.port == api.port) return chain.proceed(request)
            // Only the scheme, host and port are swapped. With the property set to http on port
            // 8080, an https call to another host on 443 goes to http on 8080 with its own path.
            // The property's path prefix isn't added.
            val url = request.url.newBuilder().scheme(api.scheme).host(api.host).port(api.port).build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }
}
