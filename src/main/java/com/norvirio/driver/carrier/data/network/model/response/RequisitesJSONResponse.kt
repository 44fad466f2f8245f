/*
 * Wraps the "requisites" array; the list is nullable, and Gson leaves it null when the key is
 * absent.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class RequisitesJSONResponse(
    @SerializedName("requisites") val requisites: List<RequisitesItem>?
)
