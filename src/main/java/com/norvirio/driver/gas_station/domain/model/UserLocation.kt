/*
 * The user's coordinates in degrees, used for distances and the camera.
 */
package com.norvirio.driver.gas_station.domain.model

data class UserLocation(val latitude: Double, val longitude: Double)
