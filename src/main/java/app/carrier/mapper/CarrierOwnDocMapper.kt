/*
 * Turns a carrier's own document from the network into the domain document, keeping its name,
 * received flag and id.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierOwnDoc
import com.norvirio.driver.carrier.domain.model.DomainDocument

/** A document the carrier hands in; a missing date shows as empty text. */
object CarrierOwnDocMapper : Mapper<CarrierOwnDoc, DomainDocument.CarrierOwnDoc> {
    /**
     * Only the date is normalised; every other field passes through unchanged.
     */
    override fun map(entity: CarrierOwnDoc) =
        DomainDocument.CarrierOwnDoc(entity.docName, entity.isReceived, entity.id, entity.date.orEmpty())
}
