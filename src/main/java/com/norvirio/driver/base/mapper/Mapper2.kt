/*
 * A one-method conversion applied to successful results; PassThroughMapper returns its Unit input
 * for calls that carry no value.
 */
package com.norvirio.driver.base.mapper

/** Maps the value of a successful call; see [com.norvirio.driver.base.utils.ApiResultMapping.map]. */
interface Mapper2<K, T> {
    fun map(entity: K): T

    object PassThroughMapper : Mapper2<Unit, Unit> {
        override fun map(entity: Unit) = entity
    }
}
