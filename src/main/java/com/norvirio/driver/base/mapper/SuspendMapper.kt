/*
 * Suspending form of Mapper, and the list overload converts elements one after another.
 */
package com.norvirio.driver.base.mapper

import androidx.annotation.Keep

@Keep
interface SuspendMapper<K, T> {
    suspend fun map(entity: K): T
    suspend fun map(list: List<K>): List<T> = list.map { map(it) }
}
