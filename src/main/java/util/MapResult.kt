/*
 * Offers mapper.map both as a plain function and as an extension; JvmName keeps their otherwise
 * identical JVM signatures apart.
 */
package util

import com.norvirio.driver.base.mapper.Mapper

/** A call's result mapped with [mapper]. */
fun <A, R> mapResult(apiResult: A, mapper: Mapper<in A, out R>): R = mapper.map(apiResult)

@JvmName("mapResultOf")
fun <A, R> A.mapResult(mapper: Mapper<in A, out R>): R = mapper.map(this)
