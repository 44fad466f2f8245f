/*
 * Copies a network filter value's fromCities, fromRegions, toCities and toRegions into the app's
 * filter model, which is imported as FilterValuesItem2 because both classes share one name.
 */
package app.carrier.mapper

import app.filter.FilterValuesItem as FilterValuesItem2
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.FilterValuesItem

object FilterValueMapper : Mapper<FilterValuesItem, FilterValuesItem2> {
    override fun map(input: FilterValuesItem): FilterValuesItem2 {
        return FilterValuesItem2(
            fromCities = input.fromCities,
            toRegions = input.toRegions,
            fromRegions = input.fromRegions,
            toCities = input.toCities
        )
    }
}
