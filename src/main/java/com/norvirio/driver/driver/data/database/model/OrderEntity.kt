/*
 * One order, stored as a row of the orders table and also read from JSON by Gson. id is the
 * primary key, so ids must be unique within the table. Date, PlaceEntity and list fields are
 * stored through the database's Converters as INTEGER or TEXT columns. unloadingCompany and
 * documents may be null, and the JSON key carrierDocuments fills documents.
 */
package com.norvirio.driver.driver.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity(tableName = "orders")
data class OrderEntity(

    @SerializedName("externalId")
    val externalId: String,

    @SerializedName("clientCompanyId")
    val clientCompanyId: String,

    @SerializedName("loadingDate")
    val loadingDate: Date,

    @SerializedName("unloadingDate")
    val unloadingDate: Date,

    @SerializedName("unloadingCompany")
    val unloadingCompany: String?,

    @SerializedName("statusActive")
    val statusActive: Boolean,

    @SerializedName("statusText")
    val statusText: String,

    @PrimaryKey
    @SerializedName("id")
    val id: Long,

    @SerializedName("loadingPlace")
    val loadingPlace: PlaceEntity,

    @SerializedName("carrierDocuments")
    val documents: List<CarrierDocumentsEntity>?,

    @SerializedName("unloadingPlace")
    val unloadingPlace: PlaceEntity,

    @SerializedName("status")
    val status: String,
)
