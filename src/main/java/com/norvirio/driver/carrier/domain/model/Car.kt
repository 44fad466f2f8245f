package com.norvirio.driver.carrier.domain.model

data class Car(
    val number: String,
    val id: Int,
    val title: String,
) {
    /**
     * Overrides the generated toString so output names the class Car, not Car2.
     */
    override fun toString(): String = "Car(number=$number, id=$id, title=$title)"
}
