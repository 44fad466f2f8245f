/*
 * Converts a bidding response into DomainBidding by copying the auto-bidding flag, mapping the
 * optional conditions list and user bid tariff through their own mappers, and grouping the
 * predefined car, driver and trailer values into one PredefinedData.
 */
package app.carrier.mapper

import app.util.MapperUtils
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.BiddingJSONResponse
import com.norvirio.driver.carrier.domain.model.DomainBidding
import com.norvirio.driver.carrier.domain.model.PredefinedData

object BiddingResponseMapper : Mapper<BiddingJSONResponse, DomainBidding> {
    override fun map(input: BiddingJSONResponse): DomainBidding {
        return DomainBidding(
            canAutoBidding = input.canAutoBidding,
            conditions = input.conditions?.let {
                // A null conditions list stays null rather than becoming empty, because let is
                // skipped on null.
                MapperUtils.mapItems(
                    ConditionsItemMapper,
                    it
                )
            },
            userBidTariff = input.userBidTariff?.let {
                // The user bid tariff gets the same null pass-through, so the domain field is null
                // whenever the response lacks it.
                MapperUtils.mapItem(
                    input = it,
                    mapper = UserBidTariffMapper
                )
            },
            predefinedData = PredefinedData(
                predefinedCar = input.predefinedCar,
                predefinedDriver = input.predefinedDriver,
                predefinedTrailer = input.predefinedTrailer
            )
        )
    }
}
