package com.norvirio.driver.fuelcard

import com.norvirio.driver.app.feature.KoinModuleProvider
import org.koin.core.module.Module

object FeatureKoinModule : KoinModuleProvider {

	/**
	 * The feature's modules; koinModule returns this same list instance on every read.
	 */
	val feature_modules: List<Module> = listOf(
		// TODO(fuel card area): domainModule (fuelcard.qr.domain), dataModule, presentationModule once they compile
	)

	override val koinModule: List<Module>
		get() = feature_modules
}
