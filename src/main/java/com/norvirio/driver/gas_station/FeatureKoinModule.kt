package com.norvirio.driver.gas_station

import com.norvirio.driver.app.feature.KoinModuleProvider
import org.koin.core.module.Module

object FeatureKoinModule : KoinModuleProvider {

    val feature_modules = listOf<Module>(
        // TODO(gas area): domainModule, dataModule (gas_station.data), presentationModule once they compile
    )

    /**
     * Exposes the same three-module list as feature_modules, built once when the object
     * initializes.
     */
    override val koinModule = feature_modules
}
