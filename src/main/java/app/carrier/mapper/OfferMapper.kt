/*
 * Copies an offer's price, VAT flag, approval flag, currency, id and fixed-price flag one-to-one
 * into the domain Offer used by CarrierOrderMapper.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Offer
import com.norvirio.driver.carrier.domain.model.Offer as DomainOffer

object OfferMapper : Mapper<Offer, DomainOffer> {

    override fun map(entity: Offer): DomainOffer {
        return DomainOffer(
            price = entity.price,
            isWithVat = entity.isWithVat,
            isApproved = entity.isApproved,
            currency = entity.currency,
            id = entity.id,
            isFixPrice = entity.isFixPrice,
        )
    }
}
