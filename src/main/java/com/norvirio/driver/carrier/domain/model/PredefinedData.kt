/*
 * Holds three nullable integer ids for car, driver and trailer.
 */
package com.norvirio.driver.carrier.domain.model

data class PredefinedData(
    val predefinedCar: Int?,
    val predefinedDriver: Int?,
    val predefinedTrailer: Int?
)
