/*
 * Gson-mapped signer record with a numeric id and a name.
 */
package com.norvirio.driver.core.data.network.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Signer(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
) : Mapped
