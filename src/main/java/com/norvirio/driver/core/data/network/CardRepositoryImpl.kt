/*
 * Supplies the driver's card either from CardCache or from the network. getCard builds a bearer
 * header from the stored access token, then either fetches directly or branches on the current
 * cache state. Network fetches run through SafeCallRunner on the IO dispatcher, and
 * fetchCardFromNet updates the cache as it goes, so later cached reads see what the last fetch
 * found.
 */
package com.norvirio.driver.core.data.network

import com.norvirio.driver.app.domain.ErrorResponse
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.base.repository.SafeCallRunner
import com.norvirio.driver.core.data.cache.CardCache
import com.norvirio.driver.core.data.cache.CardCacheState
import com.norvirio.driver.core.data.network.service.CardRetrofitService
import com.norvirio.driver.core.domain.model.CardData
import com.norvirio.driver.core.domain.repository.CardRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import storage.TokenStorage
import java.util.zip.DataFormatException

class CardRepositoryImpl(
    private val tokenStorage: TokenStorage,
    private val cardService: CardRetrofitService,
    private val cache: CardCache
) : CardRepository {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getCard(useCache: Boolean): ApiResult<CardData> {
        val holder = tokenStorage.getToken()
        // With no stored token, the request is still sent, carrying only the Bearer prefix.
        val token = holder?.accessToken ?: ""
        val req = "Bearer $token"

        if (!useCache) return getFromNetAndCache(req)

        return when (val cacheState = cache.state) {
            is CardCacheState.Loaded -> ApiResult.Success(cacheState.data, DataSource.OFFLINE)
            // Cached card is outdated: reload it from the network
            CardCacheState.Stale -> getFromNetAndCache(req)
            // An empty cache is answered with a GenericError with code 0 and no network attempt.
            // Only Stale triggers a refetch.
            CardCacheState.Empty -> ApiResult.GenericError(
                0,
                ErrorResponse(0, "нет карты", "нет карты"),
                DataFormatException("нет карты")
            )
        }
    }

    /**
     * Despite its name, token is the full "Bearer ..." header string built in getCard.
     */
    private suspend fun getFromNetAndCache(token: String): ApiResult<CardData> =
        SafeCallRunner.safeApiCall(dispatcher) {
            // fetchCardFromNet writes the cache: Loaded with the card, Empty when there is none.
            fetchCardFromNet(cardService, cache, token)
        }
}
