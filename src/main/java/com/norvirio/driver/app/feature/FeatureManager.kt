/*
 * Loads the Koin modules of each feature by reflection on a FeatureKoinModule object in five fixed
 * feature packages, then flattens their module lists into one.
 */
package com.norvirio.driver.app.feature

object FeatureManager {

    private const val featurePackagePrefix = "com.norvirio.driver"

    val koinModules = listOf("driver", "login", "gas_station", "carrier", "fuelcard")
        .map { "$featurePackagePrefix.$it.FeatureKoinModule" }
        .map {
            try {
                Class.forName(it).kotlin.objectInstance as KoinModuleProvider
            } catch (e: ClassNotFoundException) {
                // Rethrown with the name of the class that was looked up in the message.
                throw ClassNotFoundException("Koin module class not found $it")
            }
        }
        .flatMap { it.koinModule }
}
