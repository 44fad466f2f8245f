/*
 * Gathers the fuel card QR feature's domain, data and presentation Koin modules and exposes them
 * through KoinModuleProvider.
 */
package com.norvirio.driver.fuelcard

import com.norvirio.driver.app.feature.KoinModuleProvider
import com.norvirio.driver.fuelcard.qr.data.dataModule
import com.norvirio.driver.fuelcard.qr.domain.domainModule
import com.norvirio.driver.fuelcard.qr.presenation.presentationModule
import org.koin.core.module.Module

object FeatureKoinModule : KoinModuleProvider {

	val feature_modules: List<Module> = listOf(
		domainModule,
		dataModule,
		presentationModule,
	)

	/**
	 * Returns the same feature_modules list on every read.
	 */
	override val koinModule: List<Module>
		get() = feature_modules
}
