/*
 * Collects the login feature's domain, data and presentation Koin modules into one list and
 * exposes it through KoinModuleProvider.
 */
package com.norvirio.driver.login

import com.norvirio.driver.app.feature.KoinModuleProvider
import com.norvirio.driver.login.data.dataModule
import com.norvirio.driver.login.domain.domainModule as loginDomainModule
import com.norvirio.driver.login.presentation.presentationModule
import org.koin.core.module.Module

object FeatureKoinModule : KoinModuleProvider {
    val feature_modules = listOf(
        loginDomainModule,
        dataModule,
        presentationModule
    )

    /**
     * Returns the same list instance on every read.
     */
    override val koinModule: List<Module>
        get() = feature_modules
}
