/*
 * Builds the domain CarrierDocuments from the network model, passing id and type straight through
 * and converting the status enum with DocumentsApprovedStatusMapper.
 */
package app.carrier.mapper

import app.util.MapperUtils
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierDocuments
import com.norvirio.driver.carrier.domain.model.CarrierDocuments as DomainCarrierDocuments
import com.norvirio.driver.carrier.domain.model.DocumentsApprovedStatus

object CarrierDocumentsMapper : Mapper<CarrierDocuments, DomainCarrierDocuments> {
    override fun map(input: CarrierDocuments): DomainCarrierDocuments {
        return DomainCarrierDocuments(
            id = input.id,
            status = input.status
                ?.let {
                    // A missing status becomes DocumentsApprovedStatus.UNKNOWN, so the domain
                    // status is never null; a present status maps to the domain constant of the
                    // same name.
                    MapperUtils.mapItem(
                        input = it,
                        mapper = DocumentsApprovedStatusMapper
                    )
                }
                ?: DocumentsApprovedStatus.UNKNOWN,
            type = input.type
        )
    }
}
