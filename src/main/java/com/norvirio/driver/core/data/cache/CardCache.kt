/*
 * Keeps the fuel card's cache state as one of three CardCacheState cases: loaded data, stale, or
 * known to be empty.
 */
package com.norvirio.driver.core.data.cache

import com.norvirio.driver.core.domain.model.CardData

/**
 * In-memory cache of the fuel card. It starts Stale, so the first cached read goes to the network.
 */
class CardCache {
    @Volatile
    var state: CardCacheState = CardCacheState.Stale
}

sealed class CardCacheState {
    data class Loaded(val data: CardData) : CardCacheState()
    object Stale : CardCacheState()
    object Empty : CardCacheState()
}
