/*
 * Tests the lot, document and shipment filters on objects that Gson builds from JSON, so only the
 * fields a filter reads need to be present. Lot criteria are checked one at a time and then
 * combined, saved JSON filters are mapped to lot filters and run against the same two lots,
 * document filters are expanded and mapped to analytics events, and shipment filters are matched
 * against one order.
 */
package app.filter

import com.google.gson.Gson
import com.norvirio.driver.carrier.data.network.model.response.JsonFilter
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.core.services.AnalyticEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FiltersTest {
    /**
     * Fields left out of the JSON stay unset, which is how the sparse lot below is built.
     */
    private fun lot(json: String): Lot = Gson().fromJson(json, Lot::class.java)

    /**
     * Carries every field the lot filters read: the urgent flag, the id, the load time, the
     * shipping type, and both ends with parsed regions.
     */
    private val kazanToMoscow = lot(
        """{"burning_ride":true,"source_id":"L-7","load_at":"2026-12-15 10:00:00","shipping":{"type":"Тент"},
        "departure":{"city":"Казань","parsed_address":{"region":"Татарстан","settlement":"Казань"}},
        "destination":{"city":"Москва","parsed_address":{"region":"Москва"}}}"""
    )
    /**
     * Has only a false urgent flag and two cities, with no region, id, date or vehicle type, so
     * most criteria are expected to reject it.
     */
    private val plain = lot("""{"burning_ride":false,"departure":{"city":"Уфа"},"destination":{"city":"Пермь"}}""")

    @Test
    fun eachLotCriterionMatchesItsField() {
        assertTrue(LotFilter.Urgent(1).matches(kazanToMoscow))
        assertFalse(LotFilter.Urgent(1).matches(plain))
        assertTrue(LotFilter.FromFilter(setOf("Татарстан")).matches(kazanToMoscow))
        // The departure region is Татарстан; Москва is only the destination, so the from-filter
        // fails.
        assertFalse(LotFilter.FromFilter(setOf("Москва")).matches(kazanToMoscow))
        assertTrue(LotFilter.ToFilter(setOf("Москва")).matches(kazanToMoscow))
        assertTrue(LotFilter.IdLotFilter("L-7").matches(kazanToMoscow))
        assertTrue(LotFilter.VehicleTypeFilter(setOf("Тент")).matches(kazanToMoscow))
        assertFalse(LotFilter.VehicleTypeFilter(setOf("Тент")).matches(plain))
        // The date is written in the picker's dd.MM.yy form and must match load_at 2026-12-15;
        // plain has no load time and fails.
        assertTrue(LotFilter.DateFilter("15.12.26").matches(kazanToMoscow))
        assertFalse(LotFilter.DateFilter("15.12.26").matches(plain))
        // Татарстан matches the departure region but not the destination, whose region is Москва,
        // so the to-city filter fails.
        assertTrue(LotFilter.FromCityFilter(0, "Татарстан").matches(kazanToMoscow))
        assertFalse(LotFilter.ToCityFilter(0, "Татарстан").matches(kazanToMoscow))
    }

    @Test
    fun directionAndComplexFiltersCombineTheirParts() {
        // A non-strict direction filter with only destination regions accepts the lot going to
        // Москва and rejects plain, which goes to Пермь.
        val toMoscow = LotFilter.DirectionFilter(listOf(FilterValuesItem(toRegions = listOf("Москва"))), "В Москву", 0, strict = false)
        assertTrue(toMoscow.matches(kazanToMoscow))
        assertFalse(toMoscow.matches(plain))
        // In strict mode with empty values, the filter is expected to accept the urgent lot and
        // reject plain.
        val anyUrgent = LotFilter.DirectionFilter(listOf(FilterValuesItem()), "Срочные", 0, strict = true)
        assertTrue(anyUrgent.matches(kazanToMoscow))
        assertFalse(anyUrgent.matches(plain))

        // Every child must pass: the lot is urgent, but its destination is not Пермь, so the
        // combination fails.
        val complex = LotFilter.ComplexLotFilter(listOf(LotFilter.Urgent(1), LotFilter.ToFilter(setOf("Пермь"))))
        assertFalse(complex.matches(kazanToMoscow))
        assertTrue(LotFilter.ComplexLotFilter(listOf(LotFilter.Urgent(1), toMoscow)).matches(kazanToMoscow))
        // An empty combination accepts any lot.
        assertTrue(LotFilter.ComplexLotFilter(emptyList()).matches(plain))
    }

    @Test
    fun savedJsonFiltersBecomeLotFilters() {
        // Each saved filter is a type name with a value list, which JsonFilterMapper turns into a
        // lot filter.
        val filters = Gson().fromJson(
            """[{"type":"urgent","value":[]},{"type":"load_region","value":["Татарстан"]},{"type":"date","value":["15.12.26"]},
            {"type":"unload_region","value":["Пермь"]},{"type":"vehicle_type","value":["Тент"]}]""",
            Array<JsonFilter>::class.java
        ).map { JsonFilterMapper.map(it) }
        // Only the unload_region filter for Пермь fails, since kazanToMoscow goes to Москва; the
        // urgent entry still matches even though its value list is empty.
        assertEquals(listOf(true, true, true, false, true), filters.map { it.matches(kazanToMoscow) })
        // plain has no parsed region, only the city Пермь, and the unload-region filter still lets
        // it through.
        assertTrue(filters[3].matches(plain))
    }

    @Test
    fun documentFiltersExpandAndMapToEvents() {
        // A combination of Active and an id filter.
        val complex = DocumentFilter.ComplexDocumentFilter(listOf(DocumentFilter.Active, DocumentFilter.IdDocumentFilter("5")))
        // expand returns a combination's children in their order, and a single filter expands to a
        // list holding just itself.
        assertEquals(listOf(DocumentFilter.Active, complex.children[1]), complex.expand())
        assertEquals(listOf(DocumentFilter.All), DocumentFilter.All.expand())
        // Each single filter maps to its own event: the id filter gets DOCUMENTS_ID_FILTER, while
        // the combination itself maps to DOCUMENTS_FILTER_BAD.
        assertEquals(
            listOf(AnalyticEvent.DOCUMENTS_NO_FILTER, AnalyticEvent.DOCUMENTS_NOT_PAYED_FILTER, AnalyticEvent.DOCUMENTS_PAYED_FILTER,
                AnalyticEvent.DOCUMENTS_ID_FILTER, AnalyticEvent.DOCUMENTS_FILTER_BAD),
            listOf(DocumentFilter.All, DocumentFilter.Active, DocumentFilter.Inactive, complex.children[1], complex).map { DocumentFilterMapper.map(it) }
        )
    }

    @Test
    fun shipmentFiltersMatchTheirFieldsAndComplexNeedsAll() {
        // One order holding the fields the shipment filters read: the id, status text, places,
        // vehicle title and driver name.
        val order = Gson().fromJson(
            """{"id":12345,"statusText":"В пути","loadingPlace":{"city":"Казань"},"unloadingPlace":{"city":"Москва"},
            "vehicle":{"shortTitle":"Тент 20т"},"driver":{"fullName":"Иванов Иван"}}""",
            DomainOrder::class.java
        )
        // Each filter is given part of a field: 234 lies inside 12345, Каз starts Казань, and пути
        // ends В пути.
        val passing = listOf(
            ShipmentFilter.All, ShipmentFilter.IdFilter("234"), ShipmentFilter.FromFilter("Каз"), ShipmentFilter.ToFilter("Москва"),
            ShipmentFilter.TrailerFilter("Тент"), ShipmentFilter.DriverFilter("Иванов"), ShipmentFilter.StatusFilter("пути"),
        )
        assertTrue(passing.all { it.matches(order) })
        // Lower-case каз does not match Казань, so matching is case-sensitive.
        assertFalse(ShipmentFilter.FromFilter("каз").matches(order))
        assertTrue(ShipmentFilter.ComplexShipmentFilter(passing).matches(order))
        // Adding one failing driver name makes the whole combination fail, so every child must
        // pass.
        assertFalse(ShipmentFilter.ComplexShipmentFilter(passing + ShipmentFilter.DriverFilter("Петров")).matches(order))
    }
}
