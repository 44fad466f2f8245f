/*
 * Turns the server's accepted-offer response into a domain Offer, copying each field except the
 * price, which becomes text through toString.
 */
package mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.OfferAcceptJSONResponse
import com.norvirio.driver.carrier.domain.model.Offer

/** The offer as the server accepted it. */
object ConfirmOfferResponseMapper : Mapper<OfferAcceptJSONResponse, Offer> {
    override fun map(entity: OfferAcceptJSONResponse) =
        Offer(entity.price.toString(), entity.isWithVat, entity.isApproved, entity.currency, entity.id, entity.isFixPrice)
}
