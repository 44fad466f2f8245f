/*
 * Groups the gas station feature's domain, data and presentation Koin modules and hands them out
 * through KoinModuleProvider.
 */
package com.norvirio.driver.gas_station

import com.norvirio.driver.app.feature.KoinModuleProvider
import com.norvirio.driver.gas_station.data.dataModule
import com.norvirio.driver.gas_station.domain.domainModule
import com.norvirio.driver.gas_station.presentation.presentationModule

object FeatureKoinModule : KoinModuleProvider {

    val feature_modules = listOf(
        domainModule,
        dataModule,
        presentationModule
    )

    /**
     * This is the same list instance as feature_modules.
     */
    override val koinModule = feature_modules
}
