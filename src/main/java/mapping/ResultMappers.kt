/*
 * Gathers receiver-style shortcuts for Mapper calls and a ready mapper that turns a value-less API
 * result into a Result2 through ApiResultMapping.
 */
package mapping

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.utils.ApiResultMapping

/** A mapper whose results are [Result2]s. */
interface Result2Mapper<K, T> : Mapper<K, T>

/** Maps a value with [mapper]. */
fun <K, T> K.mapWith(mapper: Mapper<in K, out T>): T = mapper.map(this)

/**
 * Same as mapWith under another name; both just call mapper.map on the receiver.
 */
fun <K, T> K.processBy(mapper: Mapper<in K, out T>): T = mapper.map(this)

object UnitResultMapping {
    /** A call without a value as a [Result2]: success, or the server's message, code and error. */
    object PassThroughMapper : Mapper<ApiResult<Unit>, Result2<Unit>> {
        override fun map(entity: ApiResult<Unit>): Result2<Unit> = ApiResultMapping.map(entity, Mapper2.PassThroughMapper)
    }
}

object ResultMappers {
    /**
     * Refers to the same singleton object as UnitResultMapping.PassThroughMapper, so the two names
     * are interchangeable.
     */
    val PassThroughMapper = UnitResultMapping.PassThroughMapper
}
