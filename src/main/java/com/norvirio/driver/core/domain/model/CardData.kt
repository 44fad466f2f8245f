package com.norvirio.driver.core.domain.model

/**
 * The fuel card as the screens show it: number line, holder line, limit and balance, all display text.
 */
data class CardData(
    val cardNumber: String,
    val holderName: String,
    val limit: String,
    val balance: String
)
