package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierDocPostTrackInfo
import com.norvirio.driver.carrier.data.network.model.response.CarrierOrderJson
import com.norvirio.driver.carrier.domain.model.DomainDocument
import mapping.mapAll
import mapping.mapOne
import utils.formatPrice
import utils.joinParts
import utils.parseDate

/**
 * Builds the document screen model from the same order JSON that CarrierOrderMapper turns into a
 * DomainOrder.
 */
object DocumentMapper : Mapper<CarrierOrderJson, DomainDocument> {
    /**
     * Missing driver, carrier or payment data becomes empty text or an empty list. Throws if cargo
     * is empty, because the first cargo item names the cargo.
     */
    override fun map(entity: CarrierOrderJson): DomainDocument {
        // Transport joins car and trailer numbers with a slash, so "A123/" means no trailer. Cost
        // uses withVat only when isWithVat is exactly true, and a missing amount shows as 0.
        return DomainDocument(
            driverName = entity.driver?.mapOne(DriverNameMapper)
                ?: "",
            transport = "${entity.car?.number ?: ""}/${entity.trailer?.number ?: ""}",
            vehicleTitle = entity.vehicle.shortTitle,
            loadingDate = entity.loadingDate.parseDate(),
            unloadingDate = entity.unloadingDate.parseDate(),
            status = entity.isStatusActive,
            statusText = entity.statusText,
            orderId = entity.id.toString(),
            loadingCity = entity.loadingPlace.city,
            unloadingCity = entity.unloadingPlace.city,
            cargoName = entity.cargo.first().cargoType,
            backendStatus = entity.status,
            isDeleted = entity.isDeleted,
            costText = "${
                entity.cost?.run {
                    if (isWithVat == true) withVat ?: 0f else withoutVat ?: 0f
                }?.formatPrice()
            } руб. ${
                entity.cost?.run {
                    if (isWithVat == true)
                        "с НДС"
                    else
                        "без НДС"
                } ?: ""
            }",

            isWithVat = entity.cost?.let { if (it.isWithVat == true) "с НДС" else "без НДС" },
            carrierVat = entity.cost?.isWithVat,
            carrierName = entity.userBidTariff?.carrierName ?: "",
            payments = entity.paymentInfo?.payments?.let { mapAll(TransactionMapper, it) } ?: emptyList(),
            paymentDocs = entity.paymentInfo?.planningPayments?.let { mapAll(PaymentDocumentMapper, it) } ?: emptyList(),
            paymentInfoText = entity.paymentInfo?.mapOne(PaymentInfoMapper) ?: "",
            customDocs = entity.docInfo?.let { mapAll(GenDocDTO, it) } ?: emptyList(),
            autoGenDoc = entity.docGenInfo?.mapOne(GenerateDocInfoMapper),
            docPostTrackInfo = entity.docPostTrack?.mapOne(DocumentPostTrackMapper),
            isCession = entity.isCessionContract
        )
    }

    /**
     * Joins sender, "№"-prefixed track number and send time, in that order, into one line.
     */
    object DocumentPostTrackMapper : Mapper<CarrierDocPostTrackInfo, DomainDocument.DocPostTrackInfo> {
        override fun map(entity: CarrierDocPostTrackInfo): DomainDocument.DocPostTrackInfo {
            return DomainDocument.DocPostTrackInfo(
                string = arrayOf(
                    entity.sentBy.toString(),
                    "№ ${entity.trackNumber}",
                    entity.sendAt.toString()
                ).joinParts()
            )
        }
    }
}
