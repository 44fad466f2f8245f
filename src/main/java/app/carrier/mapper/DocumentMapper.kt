/*
 * Builds the DomainDocument view of a carrier order from the same CarrierOrderJson that
 * CarrierOrderMapper reads, flattening it into display text: driver name, car and trailer numbers,
 * city names, a price line and payment lists. Missing optional parts mostly become empty strings
 * or empty lists, while docGenInfo, docPostTrack, textTax and isNds stay null. The nested
 * DocumentPostTrackMapper turns post tracking info into a three-item list.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierDocPostTrackInfo
import com.norvirio.driver.carrier.data.network.model.response.CarrierOrderJson
import com.norvirio.driver.carrier.domain.model.DomainDocument
import mapping.mapAll
import mapping.mapOne
import utils.formatPrice
import utils.parseDate

object DocumentMapper : Mapper<CarrierOrderJson, DomainDocument> {
    /**
     * Car and trailer numbers join with a slash, so car A123 without a trailer gives "A123/" and
     * neither gives "/". cargoType comes from the first cargo item, so an empty cargo list makes
     * first() throw NoSuchElementException. The cost line takes withVat when isWithVat is true and
     * withoutVat otherwise, each falling back to 0. A cost of 1500 with VAT reads as formatted
     * 1500, " руб. ", then "с НДС". With no cost at all it reads as formatted 0 and " руб. " with
     * no tax text.
     */
    override fun map(entity: CarrierOrderJson): DomainDocument {
        return DomainDocument(
            driver = entity.driver?.mapOne(DriverNameMapper)
                ?: "",
            vehiclesNumbers = "${entity.car?.number ?: ""}/${entity.trailer?.number ?: ""}",
            vehicleShortTile = entity.vehicle.shortTitle,
            loadingDate = entity.loadingDate.parseDate(),
            unloadingDate = entity.unloadingDate.parseDate(),
            statusActive = entity.statusActive,
            statusText = entity.statusText,
            id = entity.id.toString(),
            loadingPlace = entity.loadingPlace.city,
            unloadingPlace = entity.unloadingPlace.city,
            cargoType = entity.cargo.first().cargoType,
            status = entity.status,
            deleted = entity.deleted,
            cost = "${
                entity.cost?.run {
                    if (isWithVat == true) withVat ?: 0f else withoutVat ?: 0f
                }?.formatPrice() ?: 0f.formatPrice()
            } руб. ${
                entity.cost?.run {
                    if (isWithVat == true)
                        "с НДС"
                    else
                        "без НДС"
                } ?: ""
            }",

            textTax = entity.cost?.let { if (it.isWithVat == true) "с НДС" else "без НДС" },
            isNds = entity.cost?.isWithVat,
            tariff = entity.userBidTariff?.carrierName ?: "",
            payments = entity.paymentInfo?.payments?.let { mapAll(TransactionMapper, it) } ?: emptyList(),
            plannedPayments = entity.paymentInfo?.planningPayments?.let { mapAll(PaymentDocumentMapper, it) } ?: emptyList(),
            total = entity.paymentInfo?.mapOne(PaymentInfoMapper) ?: "",
            docInfo = entity.docInfo?.let { mapAll(CarrierOwnDocMapper, it) } ?: emptyList(),
            docGenInfo = entity.docGenInfo?.mapOne(GenerateDocInfoMapper),
            docPostTrack = entity.docPostTrack?.mapOne(DocumentPostTrackMapper),
            isCessionContract = entity.isCessionContract
        )
    }

    /**
     * Keeps the order sentBy, then "№ " plus the track number, then sendAt, each turned to text
     * with toString.
     */
    object DocumentPostTrackMapper : Mapper<CarrierDocPostTrackInfo, DomainDocument.CarrierDocPostTrackInfo> {
        override fun map(entity: CarrierDocPostTrackInfo): DomainDocument.CarrierDocPostTrackInfo {
            return DomainDocument.CarrierDocPostTrackInfo(
                data = listOf(
                    entity.sentBy.toString(),
                    "№ ${entity.trackNumber}",
                    entity.sendAt.toString()
                )
            )
        }
    }
}
