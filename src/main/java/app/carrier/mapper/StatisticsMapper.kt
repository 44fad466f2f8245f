/*
 * Maps every entry of a statistics response through LotStatisticMapper and collects the results
 * into a Set, so duplicate entries, as judged by LotStatistic's equals, are kept once.
 */
package app.carrier.mapper

import app.util.MapperUtils
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.StatisticsJSONResponse
import com.norvirio.driver.carrier.domain.model.Statistics

object StatisticsMapper : Mapper<StatisticsJSONResponse, Statistics> {
    override fun map(input: StatisticsJSONResponse): Statistics {
        return Statistics(
            statistics = MapperUtils.mapItems(
                LotStatisticMapper,
                input.statistics
            ).toSet()
        )
    }
}
