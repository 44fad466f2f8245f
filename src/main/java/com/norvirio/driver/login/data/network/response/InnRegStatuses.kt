/*
 * Maps the two status strings in the JSON onto REGISTERED and UNREGISTERED when Gson parses them.
 */
package com.norvirio.driver.login.data.network.response

import com.google.gson.annotations.SerializedName

enum class InnRegStatuses {

    @SerializedName("company_is_registered")
    REGISTERED,

    @SerializedName("company_is_not_registered")
    UNREGISTERED
}
