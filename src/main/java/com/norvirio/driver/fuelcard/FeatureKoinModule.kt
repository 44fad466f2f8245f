package com.norvirio.driver.fuelcard

import com.norvirio.driver.app.feature.KoinModuleProvider
import com.norvirio.driver.fuelcard.qr.data.dataModule
import com.norvirio.driver.fuelcard.qr.domain.carrierDomainModule
import com.norvirio.driver.fuelcard.qr.presenation.presentationModule
import ud.a_2

object FeatureKoinModule : KoinModuleProvider {

	/**
	 * The feature's modules; koinModule returns this same list instance on every read.
	 */
	val feature_modules: List<a_2> = listOf(
		carrierDomainModule,
		dataModule,
		presentationModule,
	)

	override val koinModule: List<a_2>
		get() = feature_modules
}
