/*
 * Rebuilds the nested generation info as domain types. The signature flags map one to one, and
 * each required document keeps its name, its date and its list of fields.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierGenerateDocInfo
import com.norvirio.driver.carrier.domain.model.DomainDocument

/** The closing documents to generate and their e-signature state. */
object GenerateDocInfoMapper : Mapper<CarrierGenerateDocInfo, DomainDocument.CarrierGenerateDocInfo> {
    override fun map(entity: CarrierGenerateDocInfo) = DomainDocument.CarrierGenerateDocInfo(
        digitalSignData = entity.digitalSignData.run {
            // The four flags are positional, so their order must match DigitalSignData's
            // constructor.
            DomainDocument.DigitalSignData(isAvailable, isCanSign, isSignedByCarrier, isSignedByDeliver)
        },
        closingDocuments = entity.closingDocuments.run {
            // Documents and their fields map in list order, and an empty list stays empty.
            DomainDocument.ClosingDocuments(isNeedToBeGenerated, isGenerated, documents.map { doc ->
                DomainDocument.RequiredDocument(doc.name, doc.documentDate,
                    doc.fields.map { DomainDocument.RequiredDocument.DocField(it.type, it.slug, it.label) })
            })
        }
    )
}
