package com.norvirio.driver.carrier.domain.model

data class Certificate(
    val date: String,
    val number: String,
    val fileId: String?,
    val fileBackId: String?
) {
    /**
     * Prints the name Certificate; absent fileId or fileBackId appears as null.
     */
    override fun toString(): String =
        "Certificate(date=$date, number=$number, fileId=$fileId, fileBackId=$fileBackId)"
}
