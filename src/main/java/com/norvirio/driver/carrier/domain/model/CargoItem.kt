/*
 * A cargo entry: its type name, netto as an Int and a pallet count.
 */
package com.norvirio.driver.carrier.domain.model

data class CargoItem(
    val cargoType: String,
    val netto: Int,
    val pallets: Int
)
