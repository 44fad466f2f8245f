/*
 * Describes one bank-requisites record as Gson reads it from JSON, and marks both it and its
 * status enum as Mapped. Each record carries an id, bank details and one of three statuses.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class RequisitesItem(
    @SerializedName("requisites_id")
    val requisitesId: Int,
    @SerializedName("bank")
    val bank: String,
    @SerializedName("correspondent_account")
    val correspondentAccount: String,
    @SerializedName("bic")
    val bic: String,
    @SerializedName("account")
    val account: String,
    @SerializedName("status")
    val status: Status
): Mapped {

    /**
     * Gson matches the lowercase JSON strings "main", "actual" and "archived" to these constants
     * through the annotations, so renaming a constant in code does not change which JSON value it
     * parses from.
     */
    enum class Status: Mapped {
        @SerializedName("main")
        MAIN,
        @SerializedName("actual")
        ACTUAL,
        @SerializedName("archived")
        ARCHIVED;
    }

}
