/*
 * Gson response model of a driver's personal record: name parts, full name, birthday, licence,
 * phone and id. Gson sets fields reflectively, so a missing key can still leave a non-null field
 * null at runtime.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Driver(
    @SerializedName("birthday")
    val birthday: String,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("patronymic")
    val patronymic: String,
    @SerializedName("driving_licence")
    val drivingLicence: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("fullname")
    val fullName: String,
    @SerializedName("lastname")
    val lastname: String
) : Mapped
