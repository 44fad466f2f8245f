/*
 * Top-level orders page: a list of CarrierOrderJson entries plus an optional Meta block that
 * carries pagination.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

class OrdersJsonResponse {
    @SerializedName("orders")
    var orders: List<CarrierOrderJson> = emptyList()
        private set
    @SerializedName("meta")
    var meta: Meta? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrdersJsonResponse) return false

        if (orders != other.orders) return false
        if (meta != other.meta) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orders.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrdersJsonResponse(orders=$orders, meta=$meta)"
    }
}
