/*
 * A packaging option identified by a numeric id, with its title.
 */
package com.norvirio.driver.carrier.domain.model

data class Packaging(
    val id: Int,
    val title: String
)
