/*
 * A document identified by id and type; its status may be null.
 */
package com.norvirio.driver.carrier.domain.model

data class CarrierDocuments(
    val id: Long,
    val type: String,
    val status: DocumentsApprovedStatus?
)
