/*
 * Copies a carrier's bid tariff from the network model into the domain model, with all eight
 * fields unchanged.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.UserBidTariff
import com.norvirio.driver.carrier.domain.model.UserBidTariff as DomainUserBidTariff

object UserBidTariffMapper : Mapper<UserBidTariff, DomainUserBidTariff> {
    /**
     * Named arguments tie each field to its namesake, so reordering either constructor doesn't
     * swap values.
     */
    override fun map(entity: UserBidTariff) = DomainUserBidTariff(
        percentFixedPrice = entity.percentFixedPrice,
        name = entity.name,
        type = entity.type,
        isDefault = entity.isDefault,
        carrierName = entity.carrierName,
        percent = entity.percent,
        daysDelay = entity.daysDelay,
        enabled = entity.enabled
    )
}
