/*
 * Copies a network tariff item's percentFixedPrice, tariffId, isDefault, carrierName, percent,
 * daysDelay and enabled fields unchanged into DomainTariff; BidResponseMapper uses it for the
 * tariff attached to a bid.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.TariffsItem
import com.norvirio.driver.carrier.domain.model.DomainTariff

object TariffMapper : Mapper<TariffsItem, DomainTariff> {

    override fun map(input: TariffsItem): DomainTariff {
        return DomainTariff(
            percentFixedPrice = input.percentFixedPrice,
            tariffId = input.tariffId,
            isDefault = input.isDefault,
            carrierName = input.carrierName,
            percent = input.percent,
            daysDelay = input.daysDelay,
            enabled = input.enabled
        )
    }
}
