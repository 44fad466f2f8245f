/*
 * Gson envelope for the "bids" array; unlike the items inside, it does not implement Mapped.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class BidsJsonResponse(
	@field:SerializedName("bids")
	val bids: List<BidJsonResponse>
)
