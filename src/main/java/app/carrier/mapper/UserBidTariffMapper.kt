package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.UserBidTariff
import com.norvirio.driver.carrier.domain.model.UserBidTariff2

object UserBidTariffMapper : Mapper<UserBidTariff, UserBidTariff2> {
    override fun map(entity: UserBidTariff) = UserBidTariff2(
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
