/*
 * Implements LocationDao on Room's runtime: two statement adapters turn a LocationEntity into
 * bound SQL parameters, and getAll reads rows back through a cursor into entities. Inserts and
 * deletes run inside one transaction per call, while the read borrows a pooled query that is
 * released afterwards. The `data` column ties the paths together: it is written, read back and
 * matched for deletion as epoch milliseconds.
 */
package com.norvirio.driver.core.data.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.norvirio.driver.core.data.database.model.LocationEntity
import java.util.Date

/**
 * Written in the shape Room's compiler gives a DAO (room-runtime 2.6.1 helpers); `data` is stored as epoch ms.
 */
class LocationDaoImpl(private val db: RoomDatabase) : LocationDao {

    /**
     * Binds latitude, longitude and the epoch ms of `data` to placeholders 1 to 3; a row that
     * clashes with a stored one on the table's keys replaces it instead of failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<LocationEntity>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `locations` (`latitude`,`longitude`,`data`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LocationEntity) {
            statement.bindDouble(1, entity.latitude)
            statement.bindDouble(2, entity.longitude)
            statement.bindLong(3, entity.data.time)
        }
    }

    /**
     * Rows are matched by their epoch ms alone, so one entity removes every stored row written in
     * that same millisecond.
     */
    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<LocationEntity>(db) {
        override fun createQuery() = "DELETE FROM `locations` WHERE `data` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: LocationEntity) {
            statement.bindLong(1, entity.data.time)
        }
    }

    override fun getAll(): List<LocationEntity> {
        db.assertNotSuspendingTransaction()
        // There is no ORDER BY, so the list comes back in whatever order SQLite yields.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM locations", 0)
        val cursor = query(db, statement, false, null)
        try {
            val lat = getColumnIndexOrThrow(cursor, "latitude")
            val lon = getColumnIndexOrThrow(cursor, "longitude")
            val data = getColumnIndexOrThrow(cursor, "data")
            // Sized from the cursor's row count so the list does not grow while it fills.
            val result = ArrayList<LocationEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result += LocationEntity(cursor.getDouble(lat), cursor.getDouble(lon), Date(cursor.getLong(data)))
            }
            return result
        } finally {
            // The cursor is closed and the statement returned to Room's pool even when a column
            // lookup throws.
            cursor.close()
            statement.release()
        }
    }

    override fun delete(locations: List<LocationEntity>) {
        db.assertNotSuspendingTransaction()
        // One transaction for the whole list: if any delete throws, endTransaction runs without
        // setTransactionSuccessful and every delete of the call is rolled back.
        db.beginTransaction()
        try {
            deleteAdapter.handleMultiple(locations)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun insertAll(locations: List<LocationEntity>) {
        db.assertNotSuspendingTransaction()
        // As in delete, the batch commits only if every insert succeeds.
        db.beginTransaction()
        try {
            insertAdapter.insert(locations)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
