/*
 * Describes a trailer by number, integer id and title, all non-null, and marks it Mapped.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Trailer(
    @SerializedName("number")
    val number: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String
): Mapped
