/*
 * Turns a bid response into a domain order: the nested order goes through CarrierOrderMapper, then
 * a copy of that order carries a DomainBid built from the response's id, rate, creation time and
 * tariff, the tariff mapped by TariffMapper.
 */
package app.carrier.mapper

import app.util.MapperUtils
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.BidJsonResponse
import com.norvirio.driver.carrier.domain.model.DomainBid
import com.norvirio.driver.carrier.domain.model.DomainOrder

object BidResponseMapper : Mapper<BidJsonResponse, DomainOrder> {

    /**
     * Because copy sets bid explicitly, any bid CarrierOrderMapper produced is replaced by this
     * one.
     */
    override fun map(input: BidJsonResponse): DomainOrder {
        // The order is mapped on its own and then gets the bid attached to it
        return CarrierOrderMapper.map(input.order).copy(
            bid = DomainBid(
                id = input.id,
                rate = input.rate,
                createdAt = input.createdAt,
                tariff = MapperUtils.mapItem(
                    input.tariff,
                    TariffMapper
                )
            )
        )
    }
}
