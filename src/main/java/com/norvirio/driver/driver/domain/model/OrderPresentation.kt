/*
 * Holds an order in display form: dates, hours and status texts as strings, and each place as an
 * address plus coordinates given both as numbers and as strings. The status and
 * documentsApprovedStatus fields are what OrderFilterType tests.
 */
package com.norvirio.driver.driver.domain.model

import com.norvirio.driver.driver.data.database.model.DocumentsApprovedStatusEntity

data class OrderPresentation(
    val externalId: String,
    val clientCompanyId: String,
    val loadingDate: String?,
    val loadingHours: String?,
    val unloadingDate: String?,
    val unloadingHours: String?,
    val unloadingCompany: String?,
    val statusText: String,
    val id: Long,
    val loadingPlacePresentation: PlacePresentation,
    val documentsApprovedStatus: DocumentsApprovedStatusEntity,
    val documentsStatusText: String?,
    val unloadingPlacePresentation: PlacePresentation,
    val status: Status,
    val isTtnCanBeLoaded: Boolean
) {

    /**
     * No filter matches NEED_TTN directly; such an order shows under TTN_LOAD only while its
     * documents are unapproved, and always under ALL.
     */
    enum class Status {
        ACTIVE,
        NEED_TTN,
        HISTORY
    }

    data class PlacePresentation(
        val fullAddress: String,
        val lat: Double,
        val long: Double,
        val latStr: String,
        val lngStr: String
        )
}
