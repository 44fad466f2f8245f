/*
 * Gson fills this pair of role flags from the JSON keys driver and carrier. The initializers leave
 * a flag false when its key is absent. getEnabledRoles turns the flags into a list of role names.
 */
package com.norvirio.driver.login.data.network.response

import com.google.gson.annotations.SerializedName

class Roles {

    @SerializedName("driver")
    private var isDriver = false

    @SerializedName("carrier")
    private var isCarrier = false

    /**
     * Carrier always comes before driver: both true gives [carrier, driver], only driver gives
     * [driver], and neither gives an empty list.
     */
    fun getEnabledRoles() = when {
        isDriver || isCarrier -> {
            mutableListOf<String>().apply {
                if (isCarrier) add("carrier")
                if (isDriver) add("driver")
            }
        }

        else -> emptyList()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Roles) return false

        if (isDriver != other.isDriver) return false
        if (isCarrier != other.isCarrier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isDriver) 1 else 0
        result = 31 * result + if (isCarrier) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Roles(isDriver=$isDriver, isCarrier=$isCarrier)"
    }
}
