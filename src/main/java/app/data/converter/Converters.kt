/*
 * Room type converters that store lists of additional services, lists of carrier documents and a
 * single place as JSON text, and dates as longs. Each JSON converter builds a fresh Gson per call,
 * and each pair must stay symmetric so a column reads back as what was written.
 */
package app.data.converter

import com.norvirio.driver.driver.data.database.model.AdditionalServicesItem
import com.norvirio.driver.driver.data.database.model.CarrierDocumentsEntity
import com.norvirio.driver.driver.data.database.model.PlaceEntity
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

class Converters {

    @TypeConverter
    fun fromArrayList(list: MutableList<AdditionalServicesItem>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromString(string: String?): List<AdditionalServicesItem> {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AdditionalServicesItem objects rather than generic maps.
        val listType = object : TypeToken<List<AdditionalServicesItem>>() {}.type
        return Gson().fromJson(string, listType)
    }

    @TypeConverter
    fun docsStatusFromString(string: String?): List<CarrierDocumentsEntity>? {
        val listType = object : TypeToken<List<CarrierDocumentsEntity>>() {}.type
        return Gson().fromJson(string, listType)
    }

    @TypeConverter
    fun docsStatusFromArrayList(list: List<CarrierDocumentsEntity>?): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromStringToPlace(string: String?): PlaceEntity? {
        return Gson().fromJson(string, PlaceEntity::class.java)
    }

    @TypeConverter
    fun fromPlaceToString(placeEntity: PlaceEntity?): String? {
        return Gson().toJson(placeEntity, PlaceEntity::class.java)
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // A null timestamp stays null; otherwise the long is milliseconds since the epoch, the
        // same unit dateToTimestamp writes.
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
