/*
 * Holds one row of lot statistics read from JSON: a source region, a destination region, a vehicle
 * type and an orders count, each bound to its snake_case key by Gson's SerializedName. Value
 * equality covers all four fields, and hashCode is built from the same fields so the two stay
 * consistent.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class LotStatisticJSONResponse : Mapped {
    /**
     * The fields are read-only vals, and a key absent from the JSON leaves the initializer default
     * of empty text or zero.
     */
    @SerializedName("from_region") val from: String = ""
    @SerializedName("to_region") val to: String = ""
    @SerializedName("vehicle_type") val vehicleType: String = ""
    @SerializedName("orders_count") val count: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LotStatisticJSONResponse) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (vehicleType != other.vehicleType) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + vehicleType.hashCode()
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "LotStatisticJSONResponse(from=$from, to=$to, vehicleType=$vehicleType, count=$count)"
    }
}
