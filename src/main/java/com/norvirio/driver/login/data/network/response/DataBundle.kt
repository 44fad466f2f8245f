/*
 * Gson fills this holder with the roles object found under the JSON key roles. Its getter, equals,
 * hashCode and toString all go to that Roles value, so roles must be set before any of them is
 * called.
 */
package com.norvirio.driver.login.data.network.response

import com.google.gson.annotations.SerializedName

class DataBundle {

    @SerializedName("roles")
    private lateinit var roles: Roles

    fun getRoles() = roles

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataBundle) return false

        if (roles != other.roles) return false

        return true
    }

    override fun hashCode(): Int {
        return roles.hashCode()
    }

    override fun toString(): String {
        return "DataBundle(roles=$roles)"
    }
}
