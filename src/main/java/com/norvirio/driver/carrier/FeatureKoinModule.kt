package com.norvirio.driver.carrier

import com.norvirio.driver.app.feature.KoinModuleProvider
import com.norvirio.driver.carrier.data.dataModule
import com.norvirio.driver.carrier.domain.domainModule
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.documentsModule
import org.koin.core.module.Module

/** The carrier feature's Koin modules, found by FeatureManager by this class name. */
object FeatureKoinModule : KoinModuleProvider {

    // TODO(carrier presentation): its view models' module once it compiles
    val feature_modules: List<Module> = listOf(dataModule, domainModule, documentsModule)

    override val koinModule: List<Module>
        get() = feature_modules
}
