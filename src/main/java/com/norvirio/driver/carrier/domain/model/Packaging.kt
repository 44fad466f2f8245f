package com.norvirio.driver.carrier.domain.model

data class Packaging(
    val id: Int,
    val title: String
) {
    /**
     * toString prints the name Packaging, not Packaging2, so logs read as Packaging.
     */
    override fun toString(): String = "Packaging(id=$id, title=$title)"
}
