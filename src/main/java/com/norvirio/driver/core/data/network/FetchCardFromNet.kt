/*
 * Fetches the card with a token and writes the outcome to CardCache before returning the card or
 * throwing.
 */
package com.norvirio.driver.core.data.network

import com.norvirio.driver.core.data.cache.CardCache
import com.norvirio.driver.core.data.cache.CardCacheState
import com.norvirio.driver.core.data.mapper.CardMapper
import com.norvirio.driver.core.domain.model.CardData
import com.norvirio.driver.core.data.network.service.CardRetrofitService
import retrofit2.HttpException
import java.util.zip.DataFormatException

// Loads the card and stores the outcome in the cache; a missing card or HTTP 500 ends in DataFormatException.
internal suspend fun fetchCardFromNet(
    service: CardRetrofitService,
    cache: CardCache,
    token: String,
): CardData {
    try {
        val response = service.getCard(token)
        val data = response.data

        // A response without a card marks the cache Empty. The DataFormatException thrown here
        // passes through the catch below unchanged, because it is not an HttpException.
        if (data.card == null) {
            cache.state = CardCacheState.Empty
            throw DataFormatException("Нет карты")
        } else {
            val cardData =  CardMapper.map(data)
            cache.state = CardCacheState.Loaded(cardData)
            return cardData
        }
    } catch (e: Exception) {
        // HTTP 500 is treated like a missing card. Any other failure is rethrown and leaves the
        // cache state as it was.
        if(e is HttpException && e.code() == 500){
            cache.state = CardCacheState.Empty
            throw DataFormatException("Нет карты")
        }
        throw e
    }
}
