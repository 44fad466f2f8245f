package com.norvirio.driver.carrier

import com.norvirio.driver.app.feature.KoinModuleProvider
import org.koin.core.module.Module

/** The carrier feature's Koin modules, found by FeatureManager by this class name. */
object FeatureKoinModule : KoinModuleProvider {

    // TODO(carrier areas): carrier.data dataModule, carrier.domain domainModule and the presentation module once they compile
    val feature_modules: List<Module> = listOf()

    override val koinModule: List<Module>
        get() = feature_modules
}
