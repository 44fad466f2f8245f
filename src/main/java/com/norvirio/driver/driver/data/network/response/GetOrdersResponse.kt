/*
 * Wraps the orders list that the server returns under the top-level JSON key data.
 */
package com.norvirio.driver.driver.data.network.response

import com.norvirio.driver.driver.data.network.model.OrdersListJson
import com.google.gson.annotations.SerializedName

data class GetOrdersResponse (
    @SerializedName("data")
        val data: OrdersListJson
)
