/*
 * Defines the predicates that decide which lots pass, each with a name. Simple filters test fields
 * of one lot, and ComplexLotFilter requires all of its children to pass. children lets callers
 * treat single and composite filters alike, since a plain filter reports itself. NamedLotFilter
 * and DirectionFilter compare by name alone, so instances with other ranks or rules count as
 * equal.
 */
package app.filter

import com.norvirio.driver.base.utils.DateFormats
import com.norvirio.driver.carrier.domain.model.Lot
import dates.DateFormatter
import named.NamedItem
import utils.wrapInList

abstract class LotFilter : NamedItem<Lot> {
    open val children: List<LotFilter> get() = this.wrapInList()

    object AllLots : LotFilter() {
        override fun matches(entry: Lot) = true
        override val name = "Все"
    }

    class AllLotsWithRank(rank: Int) : NamedLotFilter("Все", rank) {
        override fun matches(entry: Lot) = true
    }

    class ComplexLotFilter(override val children: List<LotFilter>) : LotFilter() {
        /**
         * With an empty child list every lot passes, since all is true for no elements.
         */
        override fun matches(entry: Lot) = children.all { it.matches(entry) }
        override val name = "complex"
    }

    class Urgent(rank: Int) : NamedLotFilter("Срочные", rank) {
        /**
         * A null burningRide counts as not urgent.
         */
        override fun matches(entry: Lot) = entry.burningRide == true
    }

    class FromFilter(val from: Set<String>) : LotFilter() {
        /**
         * Gathers the departure's raw and parsed city and region names and passes if any of them
         * equals a wanted name, case included. For example, {"Kazan"} passes a lot whose parsed
         * settlement is Kazan.
         */
        override fun matches(entry: Lot) = setOf(
            entry.departure.city,
            entry.departure.region,
            entry.departure.parsedAddress?.area,
            entry.departure.parsedAddress?.region,
            entry.departure.parsedAddress?.settlement
        ).intersect(from).isNotEmpty()

        override val name = "from"
    }

    class ToFilter(val to: Set<String>) : LotFilter() {
        override fun matches(entry: Lot) = setOf(
            entry.destination.city,
            entry.destination.region,
            entry.destination.parsedAddress?.area,
            entry.destination.parsedAddress?.region,
            entry.destination.parsedAddress?.settlement
        ).intersect(to).isNotEmpty()

        override val name = "to"
    }

    class IdLotFilter(val id: String) : LotFilter() {
        override fun matches(entry: Lot) = entry.sourceId == id
        override val name = id
    }

    class VehicleTypeFilter(val vehTypes: Set<String>) : LotFilter() {
        /**
         * A lot with no shipping yields null, which a set of non-null strings never holds, so it
         * fails.
         */
        override fun matches(entry: Lot) = entry.shipping?.type in vehTypes
        override val name = "vehType"
    }

    class DateFilter(val date: String) : LotFilter() {
        /**
         * Parses the load time, formats it with DateFormatter and looks for the wanted text inside
         * it. A parse failure, a null result or any other exception makes the lot fail instead of
         * throwing.
         */
        override fun matches(entry: Lot) = try {
            val lotDate = DateFormats.dateTimeFormat.parse(entry.loadAt)!!
            DateFormatter.format(lotDate).contains(date, ignoreCase = false)
        } catch (e: Exception) {
            false
        }

        override val name: String
            get() = date
    }

    class FromCityFilter(
        rank: Int,
        name: String
    ) :
        NamedLotFilter(name, rank) {
        /**
         * Compares the departure's parsed region with the name; a lot without a parsed address
         * never matches.
         */
        override fun matches(entry: Lot) =
            entry.departure.parsedAddress?.region == name
    }

    class ToCityFilter(
        rank: Int,
        name: String
    ) :
        NamedLotFilter(name, rank) {
        override fun matches(entry: Lot) =
            entry.destination.parsedAddress?.region == name
    }

    class DirectionFilter(
        val items: List<FilterValuesItem>,
        override val name: String,
        rank: Int,
        val strict: Boolean
    ) : LotFilter() {
        /**
         * Only name is compared, so filters with the same name but different items or strict flag
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DirectionFilter

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun matches(entry: Lot): Boolean {
            val fromParsed = entry.departure.parsedAddress
            val fromCity = fromParsed?.settlement
            val fromRegion = fromParsed?.region
            val toParsed = entry.destination.parsedAddress
            val toCity = toParsed?.settlement
            val toRegion = toParsed?.region
            // In strict mode a lot passes only if burningRide is not false, so null counts as
            // urgent. Each non-empty list in the item must also hold the lot's parsed settlement
            // or region. Example: an item with only fromRegions = [A] accepts any lot leaving
            // region A.
            return items.any { item ->
                (!strict || entry.burningRide != false)
                        &&
                        ((item.fromCities.isNullOrEmpty() || fromCity in item.fromCities)
                                && (item.fromRegions.isNullOrEmpty() || fromRegion in item.fromRegions)
                                && (item.toCities.isNullOrEmpty() || toCity in item.toCities)
                                && (item.toRegions.isNullOrEmpty() || toRegion in item.toRegions))

            }
        }
    }

    /**
     * Equality needs the same exact class and name; index is ignored, so AllLotsWithRank(1) equals
     * AllLotsWithRank(2).
     */
    abstract class NamedLotFilter(override val name: String, val index: Int) : LotFilter() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as NamedLotFilter

            return name == other.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }
    }
}
