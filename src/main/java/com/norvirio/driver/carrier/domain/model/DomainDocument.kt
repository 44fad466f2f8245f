/*
 * Describes one carrier transport document as an immutable value: driver and vehicles, loading and
 * unloading places and dates, status, money figures, payments and attached paperwork. Nested
 * classes split out the parts: the carrier's own documents, closing-document generation with
 * digital-sign flags, postal tracking lines, and completed or planned payments. Most nested types
 * implement Mapped, so they fit that mapper contract. Amounts such as cost, tariff and total are
 * kept as strings, not numbers.
 */
package com.norvirio.driver.carrier.domain.model

import com.norvirio.driver.base.mapper.Mapped
import java.util.Date

data class DomainDocument(
    val driver: String,
    val vehiclesNumbers: String,
    val vehicleShortTile: String,
    val loadingDate: Date,
    val unloadingDate: Date,
    val statusActive: Boolean,
    val statusText: String,
    val id: String,
    val loadingPlace: String,
    val cargoType: String,
    val unloadingPlace: String,
    val status: Int,
    val deleted: Boolean,
    val cost: String,
    val tariff: String,
    val payments: List<Payment.CompletedPayment>,
    val plannedPayments: List<Payment.PlannedPayment>,
    val total: String,
    val docInfo: List<CarrierOwnDoc>,
    val docGenInfo: CarrierGenerateDocInfo?,
    val docPostTrack: CarrierDocPostTrackInfo?,
    val textTax: String?,
    val isNds: Boolean?,
    val isCessionContract: Boolean,
) {
    data class CarrierOwnDoc(
        val docName: String,
        val isReceived: Boolean,
        val id: String?,
        val date: String
    ) : Mapped

    data class CarrierDocPostTrackInfo(val data: List<String>)

    data class CarrierGenerateDocInfo(
        val digitalSignData: DigitalSignData,
        val closingDocuments: ClosingDocuments
    ) : Mapped

    data class ClosingDocuments(
        val isNeedToBeGenerated: Boolean,
        val isGenerated: Boolean,
        val documents: List<RequiredDocument>
    ) : Mapped

    data class DigitalSignData(
        val isAvailable: Boolean,
        val isCanSign: Boolean,
        val isSignedByCarrier: Boolean,
        val isSignedByDeliver: Boolean
    ) : Mapped

    /**
     * Each subclass fixes its PaymentType in the constructor, so reading paymentType.head gives a
     * label without checking the subclass.
     */
    sealed class Payment(val paymentType: PaymentType) : Mapped {
        data class CompletedPayment(val date: String, val sum: String) : Payment(PaymentType.COMPLETED)
        data class PlannedPayment(val date: String, val sum: String) : Payment(PaymentType.FUTURE)

        enum class PaymentType(val head: String) {
            /**
             * The head strings hold the Russian label text for each payment kind.
             */
            COMPLETED("Оплата"), FUTURE("Планируемая оплата")
        }
    }

    data class RequiredDocument(
        val name: String,
        val documentDate: String,
        val fields: List<DocField>
    ) : Mapped {
        /**
         * Unlike its enclosing class, a field does not implement Mapped; it is keyed by slug and
         * carries a separate label.
         */
        data class DocField(
            val type: String,
            val slug: String,
            val label: String,
        )
    }
}
