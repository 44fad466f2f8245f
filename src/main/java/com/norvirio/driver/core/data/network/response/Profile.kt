/*
 * Gson-mapped user profile whose nested role flags come from the "lk_roles" key as a JsonRoles.
 */
package com.norvirio.driver.core.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * Only company and email are declared nullable; every other field is typed as required.
 */
data class Profile(
    @SerializedName("rent_type")
    val rentType: Int,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("with_nds")
    val withNds: Boolean,
    @SerializedName("company")
    val company: Company?,
    @SerializedName("scored")
    val scored: Boolean,
    @SerializedName("id")
    val id: Int,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("lk_roles")
    val roles: JsonRoles
)
