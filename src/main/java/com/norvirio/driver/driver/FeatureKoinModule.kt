package com.norvirio.driver.driver

import com.norvirio.driver.app.feature.KoinModuleProvider
import org.koin.core.module.Module

object FeatureKoinModule : KoinModuleProvider {

    /**
     * The order is domain, data, presentation; getKoinModule returns this same list instance on
     * every call.
     */
    val feature_modules: List<Module> = listOf() // TODO(driver area): domainModule, dataModule, presentationModule once they compile

    override val koinModule: List<Module>
        get() = feature_modules
}
