/*
 * Gives the broadcast receiver a LocationRepository that Koin resolves on first access.
 */
package com.norvirio.driver.core.location

import com.norvirio.driver.core.domain.repository.LocationRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecieverHelper : KoinComponent {
    val repository: LocationRepository by inject()
}
