/*
 * Turns a card response into display text: the holder's full name, plus the limit and balance as
 * numbers followed by the limit type's text, with no suffix when that type is absent.
 */
package com.norvirio.driver.core.data.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.core.data.network.response.CardResponse
import com.norvirio.driver.core.domain.model.CardData

/**
 * Called only with a response that holds a card.
 */
object CardMapper : Mapper<CardResponse, CardData> {
    override fun map(entity: CardResponse): CardData {
        val card = entity.card!!
        val unit = card.limit_type?.toStr() ?: ""
        return CardData(
            cardNumber = card.number,
            holderName = listOf(entity.surname, entity.name, entity.patronymic).joinToString(" "),
            limit = card.limit?.let { "${it.text()}$unit" } ?: "",
            balance = "${card.available.text()}$unit"
        )
    }

    /**
     * Whole values lose the fraction, so 5000.0f gives "5000" while 12.5f stays "12.5".
     */
    private fun Float.text(): String = if (this % 1f == 0f) toInt().toString() else toString()
}
