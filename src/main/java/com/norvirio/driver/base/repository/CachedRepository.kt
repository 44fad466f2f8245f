package com.norvirio.driver.base.repository

import cache.CacheContainer
import kotlinx.coroutines.Dispatchers

/**
 * A cache hit still reports source SERVER. A null or other-typed entry is fetched again.
 */
suspend inline fun <reified T> BaseRepository.getCached(
    cacheContainer: CacheContainer,
    token: String,
    crossinline remoteSourceFun: suspend (token: String) -> T
): ApiResult<T> = safeApiCall(Dispatchers.IO) {
    // a cached value of the requested type is used, else the remote one is fetched and cached
    cacheContainer.cache[token]?.second as? T
        ?: remoteSourceFun(token).also { cacheContainer.put(it, token) }
}
