/*
 * Renders an order's details as a vertical stack of titled rows: cargo types, vehicle, volume and
 * weight, client comment, a payment line and, when assigned, driver, tractor and trailer. VSpace
 * inserts the gaps between rows. With no bid, the payment line comes from the order's cost.
 * Otherwise it comes from the bid rate, adjusted by the settings profile.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.BidSettings
import com.norvirio.driver.carrier.domain.model.DomainOrder

import kotlin.math.round

import utils.formatAmount

@Composable
fun OrderPropertyList(
    order: DomainOrder,
    settings: BidSettings?,
) {
    // The title gets one entry per cargo item, so several cargo items render as several lines
    // under it.
    propertyMultiRow(
        titleText = "Груз",
        propertyText = order.cargo.map { it.cargoType },
    )
    VSpace(12.dp)
    propertyRow(
        titleText = "Тип грузовика",
        propertyText = order.vehicle.title,
    )
    VSpace(12.dp)
    propertyRow(
        titleText = "Объем и вес",
        propertyText = "${order.vehicle.volume}м³ / ${order.vehicle.weight} кг",
    )
    VSpace(12.dp)
    propertyRow(
        titleText = "Комментарий",
        propertyText = order.clientComment,
    )
    VSpace(24.dp)
    // Both branches below assign this, so the VAT label is always set before the price strings are
    // built.
    var nds: String?
    val price = if (order.bid == null) {
        // With isWithVat true the withVat amount is shown, otherwise withoutVat is shown, and a
        // missing amount becomes 0f.
        val amount = order.cost?.let { if (it.isWithVat == true) it.withVat ?: 0f else it.withoutVat ?: 0f }
        nds = order.cost?.let { if (it.isWithVat == true) "с НДС" else "без НДС" }
        // The second entry shows the bid tariff's carrier name, or an empty line when there is no
        // tariff.
        listOf("${amount?.formatAmount()} руб. $nds", order.userBidTariff?.carrierName ?: "")
    } else {
        // A null settings or profile leaves the label empty.
        nds = settings?.profile?.let { if (it.isUseNDS) "с НДС" else "без НДС" } ?: ""
        // VAT is added to the bid rate when the profile works with it
        val priceWithNds =
            if (settings?.profile?.isUseNDS == true) round(order.bid!!.rate * 1.22f) else order.bid!!.rate
        listOf("${priceWithNds.formatAmount()} руб. $nds")
    }
    propertyMultiRow(
        titleText = "Условия оплаты",
        propertyText = price,
    )
    VSpace(24.dp)
    // Each optional row adds 12dp on top of the 24dp gap above, and only the assigned driver,
    // tractor or trailer appear.
    if (order.driver != null) {
        VSpace(12.dp)
        propertyRow(
            titleText = "Водитель",
            propertyText = order.driver!!.fullName,
        )
    }
    if (order.car != null) {
        VSpace(12.dp)
        propertyRow(
            titleText = "Тягач",
            propertyText = "${order.car!!.title} ${order.car!!.number}",
        )
    }
    if (order.trailer != null) {
        VSpace(12.dp)
        propertyRow(
            titleText = "Прицеп",
            propertyText = "${order.trailer!!.title} ${order.trailer!!.number}",
        )
    }
}

// The row views under the names and parameter names this list calls them by
@Composable
private fun propertyRow(titleText: String, propertyText: String?) = PropertyRow(titleText, propertyText)

@Composable
private fun propertyMultiRow(titleText: String, propertyText: List<String?>?) = PropertyMultiRow(titleText, propertyText)
