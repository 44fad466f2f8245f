package utils

import com.norvirio.driver.base.mapper.Mapper

/** [Mapper.map] of one item, in the argument order the repositories use. */
fun <K, T> mapItem(item: K, mapper: Mapper<K, T>): T = mapper.map(item)

/** [Mapper.map] of a list, in the argument order the repositories use. */
fun <K, T> mapList(mapper: Mapper<K, T>, list: List<K>): List<T> = mapper.map(list)
