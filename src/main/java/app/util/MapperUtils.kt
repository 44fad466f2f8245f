/*
 * Both functions only call Mapper.map, so each result is exactly the mapper's own.
 */
package app.util

import com.norvirio.driver.base.mapper.Mapper

/** [Mapper.map] of one item or of a list, in the argument order the carrier mappers use. */
object MapperUtils {
    fun <K, T> mapItem(input: K, mapper: Mapper<K, T>): T = mapper.map(input)

    fun <K, T> mapItems(mapper: Mapper<K, T>, list: List<K>): List<T> = mapper.map(list)
}
