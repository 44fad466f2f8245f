package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Offer
import com.norvirio.driver.carrier.domain.model.Offer2

/**
 * Copies price, VAT flag, approval, currency, id and fixed-price flag with no conversion.
 */
object OfferMapper : Mapper<Offer, Offer2> {

    override fun map(entity: Offer): Offer2 {
        return Offer2(
            price = entity.price,
            isWithVat = entity.isWithVat,
            isApproved = entity.isApproved,
            currency = entity.currency,
            id = entity.id,
            isFixPrice = entity.isFixPrice,
        )
    }
}
