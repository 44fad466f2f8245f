/*
 * Gson model of bidding options: whether auto-bidding is allowed, preselected car, driver and
 * trailer ids, conditions and the user's bid tariff.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

/**
 * Every field but canAutoBidding is nullable, so an absent key leaves that field null.
 */
data class BiddingJSONResponse(

    @field:SerializedName("can_auto_bidding")
    val canAutoBidding: Boolean,

    @field:SerializedName("predefined_car_id")
    val predefinedCar: Int?,

    @field:SerializedName("predefined_driver_id")
    val predefinedDriver: Int?,

    @field:SerializedName("predefined_trailer_id")
    val predefinedTrailer: Int?,

    @field:SerializedName("conditions")
    val conditions: List<ConditionsItem>?,

    @field:SerializedName("user_bid_tariff")
    val userBidTariff: UserBidTariff?
): Mapped {
}
