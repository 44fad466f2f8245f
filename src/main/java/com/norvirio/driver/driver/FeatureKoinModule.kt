/*
 * Gives the app the feature's Koin modules through KoinModuleProvider; koinModule returns one list
 * built at initialisation, holding the domain, data and presentation modules in that order.
 */
package com.norvirio.driver.driver

import com.norvirio.driver.app.feature.KoinModuleProvider
import com.norvirio.driver.driver.data.dataModule
import com.norvirio.driver.driver.domain.domainModule
import com.norvirio.driver.driver.presentation.presentationModule
import org.koin.core.module.Module

object FeatureKoinModule : KoinModuleProvider {

    val feature_modules: List<Module> = listOf(domainModule, dataModule, presentationModule)

    override val koinModule: List<Module>
        get() = feature_modules
}
