/*
 * Turns a network DirectionsItem into a LotFilter.DirectionFilter: each entry of values goes
 * through FilterValueMapper, and the weight and burningRide fields are carried over under the
 * names rank and strict.
 */
package app.carrier.mapper

import app.filter.LotFilter
import app.util.MapperUtils
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.DirectionsItem

object DirectionsItemMapper : Mapper<DirectionsItem, LotFilter.DirectionFilter> {
    override fun map(input: DirectionsItem): LotFilter.DirectionFilter {
        return LotFilter.DirectionFilter(
            items = MapperUtils.mapItems(FilterValueMapper, input.values),
            name = input.name,
            rank = input.weight,
            strict = input.burningRide
        )
    }
}
