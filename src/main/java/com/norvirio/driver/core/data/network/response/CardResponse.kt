/*
 * Gson model of the card reply: the holder's name parts plus the card, which is null when the
 * reply has none.
 */
package com.norvirio.driver.core.data.network.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CardResponse(
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String,
    @SerializedName("patronymic") val patronymic: String,
    @SerializedName("card") val card: Card?
) : Mapped
