/*
 * Wraps the token from an offer response into a DomainOfferResponse; the token is the only field
 * carried over, and it is not converted.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.OfferJSONResponse
import com.norvirio.driver.carrier.domain.model.DomainOfferResponse

object OfferResponseMapper : Mapper<OfferJSONResponse, DomainOfferResponse> {
    override fun map(entity: OfferJSONResponse): DomainOfferResponse {
        return DomainOfferResponse(
            token = entity.token
        )
    }
}
