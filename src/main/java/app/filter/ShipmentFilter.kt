/*
 * Defines filters over orders. Each simple variant checks whether one text field of the order
 * contains the search text, with case counted, and ComplexShipmentFilter requires every child to
 * pass. Apart from All and the composite, each variant's name is its search text.
 */
package app.filter

import com.norvirio.driver.carrier.domain.model.DomainOrder
import named.NamedItem

sealed class ShipmentFilter : NamedItem<DomainOrder> {
    object All : ShipmentFilter() {
        override fun matches(entry: DomainOrder) = true
        override val name = "Все"
    }

    class IdFilter(val id: String) : ShipmentFilter() {
        /**
         * The id is converted to text first, so a search for 12 matches ids 12, 120 and 312.
         */
        override fun matches(entry: DomainOrder) = "${entry.id}".contains(this.id, ignoreCase = false)
        override val name = id
    }

    class FromFilter(val from: String) : ShipmentFilter() {
        override fun matches(entry: DomainOrder) = entry.loadingPlace.city.contains(from, ignoreCase = false)
        override val name = from
    }


    class ToFilter(val to: String) : ShipmentFilter() {
        override fun matches(entry: DomainOrder) = entry.unloadingPlace.city.contains(to, ignoreCase = false)
        override val name = to

    }

    class TrailerFilter(val trailer: String) : ShipmentFilter() {
        override fun matches(entry: DomainOrder) = entry.vehicle.shortTitle.contains(trailer, ignoreCase = false)
        override val name = trailer

    }

    class DriverFilter(val driver: String) : ShipmentFilter() {
        /**
         * An order with no driver or no full name never matches.
         */
        override fun matches(entry: DomainOrder) =
            entry.driver?.fullName?.contains(driver) == true

        override val name = driver

    }

    class StatusFilter(val status: String) : ShipmentFilter() {
        override fun matches(entry: DomainOrder) = entry.statusText.contains(status, ignoreCase = false)
        override val name = status
    }

    class ComplexShipmentFilter(val children: List<ShipmentFilter>) : ShipmentFilter() {
        /**
         * With no children every order passes.
         */
        override fun matches(entry: DomainOrder) = children.all { it.matches(entry) }
        override val name = "complex"
    }
}
