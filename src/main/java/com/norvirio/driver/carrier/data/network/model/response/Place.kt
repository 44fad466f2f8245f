/*
 * Address point from JSON: country, city, street, house, contact phone and coordinates, every
 * field non-null text that defaults to empty. equals, hashCode and toString all use the same seven
 * fields in the order country, lng, city, street, contactPhone, house, lat.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class Place : Mapped {
    @SerializedName("country") var country: String = ""
        private set
    /**
     * Longitude and latitude arrive as strings, so comparison is textual: 55.7 and 55.70 count as
     * different places.
     */
    @SerializedName("lng") var lng: String = ""
        private set
    @SerializedName("city") var city: String = ""
        private set
    @SerializedName("street") var street: String = ""
        private set
    /**
     * Unlike the snake_case keys elsewhere in these responses, this key is camelCase, so the
     * server field name must be exactly contactPhone.
     */
    @SerializedName("contactPhone") var contactPhone: String = ""
        private set
    @SerializedName("house") var house: String = ""
        private set
    @SerializedName("lat") var lat: String = ""
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Place) return false

        if (country != other.country) return false
        if (lng != other.lng) return false
        if (city != other.city) return false
        if (street != other.street) return false
        if (contactPhone != other.contactPhone) return false
        if (house != other.house) return false
        if (lat != other.lat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + contactPhone.hashCode()
        result = 31 * result + house.hashCode()
        result = 31 * result + lat.hashCode()
        return result
    }

    override fun toString(): String {
        return "Place(country=$country, lng=$lng, city=$city, street=$street, contactPhone=$contactPhone, house=$house, lat=$lat)"
    }
}
