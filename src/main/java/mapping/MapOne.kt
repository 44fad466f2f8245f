package mapping

import com.norvirio.driver.base.mapper.Mapper

/** [Mapper.map] of this item. */
fun <K, T> K.mapOne(mapper: Mapper<K, T>): T = mapper.map(this)

/** [Mapper.map] of a list. */
fun <K, T> mapAll(mapper: Mapper<K, T>, list: List<K>): List<T> = mapper.map(list)
