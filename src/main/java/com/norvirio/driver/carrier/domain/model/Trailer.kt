package com.norvirio.driver.carrier.domain.model

data class Trailer(
    val number: String,
    val id: Int,
    val title: String,
) {
    /**
     * Overrides the generated toString so output names the class Trailer, not Trailer2.
     */
    override fun toString(): String = "Trailer(number=$number, id=$id, title=$title)"
}
