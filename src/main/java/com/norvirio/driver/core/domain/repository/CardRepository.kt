/*
 * A single suspend call returns the card as display data inside an ApiResult, and the caller
 * chooses useCache.
 */
package com.norvirio.driver.core.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.domain.model.CardData

interface CardRepository {
    suspend fun getCard(useCache: Boolean): ApiResult<CardData>
}
