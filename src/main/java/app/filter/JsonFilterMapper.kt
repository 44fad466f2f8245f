/*
 * Turns a filter received from the network into the lot filter that applies it. The filter's type
 * picks the variant, and its value list becomes a set, which drops duplicates.
 */
package app.filter

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.JsonFilter
import com.norvirio.driver.carrier.data.network.model.response.JsonFilter.JsonFilterType

object JsonFilterMapper : Mapper<JsonFilter, LotFilter> {
    override fun map(entity: JsonFilter): LotFilter {
        return when (entity.type) {
            // The value list is ignored here and the rank is always 1.
            JsonFilterType.URGENT -> LotFilter.Urgent(1)
            // toSet keeps list order, so this takes the first listed date; later dates are
            // dropped.
            JsonFilterType.DATE -> LotFilter.DateFilter(entity.value.toSet().first())
            JsonFilterType.FROM_REGION -> LotFilter.FromFilter(entity.value.toSet())
            JsonFilterType.UNLOAD_REGION -> LotFilter.ToFilter(entity.value.toSet())
            JsonFilterType.VEHICLE -> LotFilter.VehicleTypeFilter(entity.value.toSet())
        }
    }
}
