/*
 * Converts a K to a T, and the list overload converts each element in order.
 */
package com.norvirio.driver.base.mapper

import androidx.annotation.Keep

@Keep
interface Mapper<K, T> {
    fun map(entity: K): T
    fun map(list: List<K>): List<T> = list.map { map(it) }
}
