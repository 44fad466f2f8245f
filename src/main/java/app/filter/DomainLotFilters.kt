/*
 * Holds the chosen lot direction filters, empty when none are given.
 */
package app.filter

data class DomainLotFilters(val directions: List<LotFilter.DirectionFilter> = emptyList())
