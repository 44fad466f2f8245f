/*
 * Copies one lot statistic, its from and to values, vehicle type and count, into the domain
 * LotStatistic; StatisticsMapper applies it to each entry of a statistics response.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.LotStatisticJSONResponse
import com.norvirio.driver.carrier.domain.model.LotStatistic

object LotStatisticMapper : Mapper<LotStatisticJSONResponse, LotStatistic> {
    override fun map(input: LotStatisticJSONResponse): LotStatistic {
        return LotStatistic(
            from = input.from,
            to = input.to,
            vehicleType = input.vehicleType,
            count = input.count
        )
    }
}
