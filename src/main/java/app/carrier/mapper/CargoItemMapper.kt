/*
 * Copies a network cargo item's cargoType, netto and pallets fields unchanged into the domain
 * CargoItem, field for field, with no conversion or defaults.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CargoItem
import com.norvirio.driver.carrier.domain.model.CargoItem as DomainCargoItem

object CargoItemMapper : Mapper<CargoItem, DomainCargoItem> {
    override fun map(input: CargoItem): DomainCargoItem {
        return DomainCargoItem(
            cargoType = input.cargoType,
            netto = input.netto,
            pallets = input.pallets
        )
    }
}
