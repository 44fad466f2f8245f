/*
 * Maps the ownType strings in station JSON to brand kinds, because Gson matches the SerializedName
 * value and not the constant name.
 */
package com.norvirio.driver.gas_station.domain.model

import com.google.gson.annotations.SerializedName

enum class BrandType {
    @SerializedName("Own GPN")
    GAZPROM,

    @SerializedName("Own GPN-CS")
    OPTI24,

    @SerializedName("OPTI")
    OPTI,

    @SerializedName("FRAN")
    FRAN,

    @SerializedName("EXT")
    PARTNER
}
