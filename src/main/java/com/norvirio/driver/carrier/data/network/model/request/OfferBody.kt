/*
 * Gson request body pairing a driver with a car and an optional trailer; isFixPrice is a nullable
 * Int, not a Boolean.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class OfferBody(
    @SerializedName("driver_id") private val driverId: Int,
    @SerializedName("car_id") private val carId: Int,
    @SerializedName("trailer_id") private val trailerId: Int?,
    @SerializedName("is_fix_price") private val isFixPrice: Int?,
)
