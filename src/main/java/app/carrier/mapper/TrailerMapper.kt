/*
 * Copies a trailer's number, id and title into the domain Trailer; CarrierOrderMapper calls it
 * only when the order names a trailer.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Trailer
import com.norvirio.driver.carrier.domain.model.Trailer as DomainTrailer

object TrailerMapper : Mapper<Trailer, DomainTrailer> {
    override fun map(entity: Trailer): DomainTrailer {
        return DomainTrailer(
            number = entity.number,
            id = entity.id,
            title = entity.title
        )
    }
}
