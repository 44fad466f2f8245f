package com.norvirio.driver.carrier.domain.model

data class CargoItem(
    val cargoType: String,
    val netto: Int,
    val pallets: Int
) {
    /**
     * Overrides the generated toString so output names the class CargoItem, not CargoItem2.
     */
    override fun toString(): String = "CargoItem(cargoType=$cargoType, netto=$netto, pallets=$pallets)"
}
