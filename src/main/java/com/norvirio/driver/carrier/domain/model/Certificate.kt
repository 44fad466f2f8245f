/*
 * Date and number are text, and either file id may be null.
 */
package com.norvirio.driver.carrier.domain.model

data class Certificate(
    val date: String,
    val number: String,
    val fileId: String?,
    val fileBackId: String?
)
