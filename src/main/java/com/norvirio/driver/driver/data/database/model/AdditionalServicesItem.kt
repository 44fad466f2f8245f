/*
 * Gson model of one priced extra service, holding an integer price and its title.
 */
package com.norvirio.driver.driver.data.database.model

import com.google.gson.annotations.SerializedName

data class AdditionalServicesItem(

    @SerializedName("price")
    val price: Int,

    @SerializedName("title")
    val title: String,
)
