/*
 * Wraps the list of orders that Gson reads from the JSON key orders, exposing it as results.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class OrdersListJson(
    @SerializedName("orders")
    val results: List<OrderJson>,
)
