package com.norvirio.driver.carrier.domain.model

data class CarrierDocuments(
    val id: Long,
    val type: String,
    val status: DocumentsApprovedStatus?
) {
    /**
     * Prints the name CarrierDocuments; a missing status appears as status=null.
     */
    override fun toString(): String = "CarrierDocuments(id=$id, type=$type, status=$status)"
}
