/*
 * Contract for a feature object that supplies its Koin modules for FeatureManager to collect.
 */
package com.norvirio.driver.app.feature

import org.koin.core.module.Module

interface KoinModuleProvider {

    val koinModule: List<Module>
}
