/*
 * Receives a structured address from JSON through Gson, split into country, federal region,
 * region, area, settlement, street, house and building parts, most with a matching type or
 * with-type field. Every field is nullable and defaults to null, so a partial address deserializes
 * with the missing parts left null and callers must null-check each one.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class ParsedAddress(
    @SerializedName("area")                     val area: String? = null,
    @SerializedName("country")                  val country: String? = null,
    @SerializedName("settlement_with_type")     val settlementWithType: String? = null,
    @SerializedName("latitude")                 val latitude: String? = null,
    @SerializedName("ati_city_id")              val atiCityId: Int? = null,
    @SerializedName("area_with_type")           val areaWithType: String? = null,
    @SerializedName("region_type")              val regionType: String? = null,
    @SerializedName("region_capital")           val regionCapital: String? = null,
    @SerializedName("area_type")                val areaType: String? = null,
    @SerializedName("house")                    val house: String? = null,
    @SerializedName("federal_region_capital")   val federalRegionCapital: String? = null,
    @SerializedName("settlement")               val settlement: String? = null,
    @SerializedName("build")                    val build: String? = null,
    @SerializedName("street")                   val street: String? = null,
    @SerializedName("street_type")              val streetType: String? = null,
    @SerializedName("region_with_type")         val regionWithType: String? = null,
    @SerializedName("region")                   val region: String? = null,
    @SerializedName("build_type")               val buildType: String? = null,
    @SerializedName("federal_region")           val federalRegion: String? = null,
    @SerializedName("settlement_type")          val settlementType: String? = null,
    @SerializedName("longitude")                val longitude: String? = null
)
