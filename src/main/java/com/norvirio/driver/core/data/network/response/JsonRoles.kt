/*
 * Gson-mapped pair of role flags, read from the "driver" and "carrier" keys; RolesMapper turns it
 * into Roles.
 */
package com.norvirio.driver.core.data.network.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class JsonRoles(
    @SerializedName("driver")
    val isDriver: Boolean,
    @SerializedName("carrier")
    val isCarrier: Boolean
) : Mapped
