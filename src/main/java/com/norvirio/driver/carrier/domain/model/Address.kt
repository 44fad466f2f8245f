/*
 * Address data as Gson reads it from JSON; each field is nullable with a null default, so any key
 * missing from the JSON stays null.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude are strings here, so callers must parse them before any numeric use.
 */
data class Address(
    @SerializedName("address")
    val address: String?= null,
    @SerializedName("city")
    val city: String?= null,
    @SerializedName("parsed_address")
    val parsedAddress: ParsedAddress?= null,
    @SerializedName("latitude")
    val latitude: String?= null,
    @SerializedName("company")
    val company: String?= null,
    @SerializedName("region")
    val region: String?= null,
    @SerializedName("longitude")
    val longitude: String?= null
)
