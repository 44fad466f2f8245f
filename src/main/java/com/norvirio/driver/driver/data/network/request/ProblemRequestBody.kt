/*
 * Serializes the order id of a problem report under the JSON key order_id.
 */
package com.norvirio.driver.driver.data.network.request

import com.google.gson.annotations.SerializedName

data class ProblemRequestBody (
    @SerializedName("order_id")
    val orderId: Long
)
