package com.norvirio.driver.app.feature

import ud.a_2

/**
 * Implemented by each feature's FeatureKoinModule object, which FeatureManager finds by class
 * name.
 */
interface KoinModuleProvider {

    val koinModule: List<a_2>
}
