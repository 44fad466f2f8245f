package com.norvirio.driver.login

import com.norvirio.driver.app.feature.KoinModuleProvider
import org.koin.core.module.Module

/**
 * Returns the same list on every call, ordered domain, data, then presentation.
 */
object FeatureKoinModule : KoinModuleProvider {
    val feature_modules = listOf<Module>(
        // TODO(login area): domainModule (login.domain), dataModule, presentationModule once they compile
    )

    override val koinModule: List<Module>
        get() = feature_modules
}
