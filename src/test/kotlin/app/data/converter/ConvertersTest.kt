/*
 * Checks that each database column converter pair round-trips: turning a value into its stored
 * form and back must give an equal value, and nulls must stay null.
 */
package app.data.converter

import com.norvirio.driver.driver.data.database.model.AdditionalServicesItem
import com.norvirio.driver.driver.data.database.model.CarrierDocumentsEntity
import com.norvirio.driver.driver.data.database.model.DocumentsApprovedStatusEntity
import com.norvirio.driver.driver.data.database.model.PlaceEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

class ConvertersTest {
    private val converters = Converters()

    @Test
    fun orderColumnsRoundTrip() {
        val place = PlaceEntity("RU", "49.1", "Казань", "Баумана", "1", "55.7")
        assertEquals(place, converters.fromStringToPlace(converters.fromPlaceToString(place)))
        val services = mutableListOf(AdditionalServicesItem(500, "Грузчики"))
        assertEquals(services, converters.fromString(converters.fromArrayList(services)))
        val docs = listOf(CarrierDocumentsEntity(3, "carrier_driver_ttn", DocumentsApprovedStatusEntity.APPROVED))
        assertEquals(docs, converters.docsStatusFromString(converters.docsStatusFromArrayList(docs)))
        // A null document list must come back as null, not as an empty list.
        assertNull(converters.docsStatusFromString(converters.docsStatusFromArrayList(null)))
        // A fixed millisecond instant, so Date equality compares exact times.
        val date = Date(1_765_000_000_000)
        assertEquals(date, converters.fromTimestamp(converters.dateToTimestamp(date)))
        // A null date stays null in both directions.
        assertNull(converters.fromTimestamp(converters.dateToTimestamp(null)))
    }
}
