/*
 * Models the station filter as a small tree and toggles it. Leaves test a station's brand or QR
 * flag, and Composite and Group combine them. StationFilterBuilder rebuilds the tree on each
 * checkbox press. The result is always a Composite whose first part is the brand Group, followed
 * by the other leaves, such as Open.
 */
package com.norvirio.driver.gas_station.presentation.map

import com.norvirio.driver.gas_station.domain.model.BrandType
import com.norvirio.driver.gas_station.domain.model.GasStation

/**
 * Which stations the map and the list show. [Composite] needs all its parts, [Group] any of them.
 * The brand group holds [MainCriterion] (own brand) and [ExtraCriterion] (partners); [Open] asks for QR payment.
 * [All], [Nearby] and [Open] are what the three filter checkboxes toggle.
 */
sealed class StationFilter {
    abstract fun matches(station: GasStation): Boolean

    /** The same filter as a new object, for the builder to change. */
    open fun copyKind(): StationFilter = this

    /**
     * Searches the tree by equality: objects compare by identity, and Composite and Group compare
     * by their lists. For example, Composite([Group([MainCriterion]),
     * Open]).contains(MainCriterion) is true.
     */
    fun contains(criterion: StationFilter): Boolean = this == criterion ||
        (this is Composite && filters.any { it.contains(criterion) }) ||
        (this is Group && filters.any { it.contains(criterion) })

    data class Composite(val filters: List<StationFilter>) : StationFilter() {
        // An empty Composite matches every station.
        override fun matches(station: GasStation) = filters.all { it.matches(station) }
        override fun copyKind(): StationFilter = Composite(filters.map { it.copyKind() })
    }

    data class Group(val filters: List<StationFilter>) : StationFilter() {
        /**
         * An empty Group matches no station, so unticking both brand boxes hides every station.
         */
        override fun matches(station: GasStation) = filters.any { it.matches(station) }
        override fun copyKind(): StationFilter = Group(filters.map { it.copyKind() })
    }

    object MainCriterion : StationFilter() {
        override fun matches(station: GasStation) =
            station.brand == BrandType.GAZPROM || station.brand == BrandType.OPTI24
    }

    object ExtraCriterion : StationFilter() {
        /**
         * Partners are every station outside the own brand, so the two criteria split all stations
         * between them.
         */
        override fun matches(station: GasStation) = !MainCriterion.matches(station)
    }

    /**
     * All and Nearby answer like MainCriterion and ExtraCriterion but are different objects, so
     * contains never finds one for the other.
     */
    object All : StationFilter() {
        override fun matches(station: GasStation) = MainCriterion.matches(station)
    }

    object Nearby : StationFilter() {
        override fun matches(station: GasStation) = ExtraCriterion.matches(station)
    }

    object Open : StationFilter() {
        override fun matches(station: GasStation) = station.hasQr
    }
}

/** Toggles one checkbox of [base]: All the own brand, Nearby the partners (in the brand group), Open the QR need. */
class StationFilterBuilder(private val base: StationFilter, private val toggle: StationFilter) {
    /**
     * Example: base Composite([Group([MainCriterion]), Open]) with toggle Nearby gives
     * Composite([Group([MainCriterion, ExtraCriterion]), Open]). With toggle Open it gives
     * Composite([Group([MainCriterion])]).
     */
    fun build(): StationFilter.Composite {
        // A base that is not a Composite counts as a one-part list.
        val parts = (base as? StationFilter.Composite)?.filters ?: listOf(base)
        // Only the first Group is kept, and an empty one is used when there is none.
        val group = parts.filterIsInstance<StationFilter.Group>().firstOrNull() ?: StationFilter.Group(emptyList())
        val rest = parts.filter { it !is StationFilter.Group }
        // Brand toggles add or remove a criterion inside the group; any other filter is added to
        // or removed from the parts outside it.
        return when (toggle) {
            StationFilter.All, StationFilter.MainCriterion -> StationFilter.Composite(listOf(group.toggled(StationFilter.MainCriterion)) + rest)
            StationFilter.Nearby, StationFilter.ExtraCriterion -> StationFilter.Composite(listOf(group.toggled(StationFilter.ExtraCriterion)) + rest)
            else -> StationFilter.Composite(listOf(group) + if (toggle in rest) rest - toggle else rest + toggle)
        }
    }

    private fun StationFilter.Group.toggled(criterion: StationFilter) =
        StationFilter.Group(if (criterion in filters) filters - criterion else filters + criterion)
}
