/*
 * Implements the order DAO on a RoomDatabase with hand-written SQL. Inserts go through an
 * insertion adapter, deletes through a shared statement, and reads map a cursor row by row into
 * OrderEntity. Each method first runs Room's transaction check, and both writes run in their own
 * transaction. The column order in the insert SQL, the bind positions and the read list must stay
 * in step.
 */
package com.norvirio.driver.driver.data.database.dao

import app.data.converter.Converters
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.norvirio.driver.driver.data.database.model.OrderEntity

/**
 * Written in the shape Room's compiler gives a DAO (room-runtime 2.6.1 helpers). Places and
 * documents are stored as JSON text and dates as epoch ms, through the database's [Converters].
 */
class OrderDaoImpl(private val db: RoomDatabase) : OrderDao {
    /**
     * One converter instance serves both binding and reading, so stored forms and read-back forms
     * come from the same code.
     */
    private val converters = Converters()

    private val insertAdapter = object : EntityInsertionAdapter<OrderEntity>(db) {
        // With INSERT OR REPLACE, a row that clashes with a stored unique key replaces the old row
        // instead of failing the batch.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `orders` (`externalId`,`clientCompanyId`,`loadingDate`,`unloadingDate`,`unloadingCompany`,`statusActive`,`statusText`,`id`,`loadingPlace`,`documents`,`unloadingPlace`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders are 1-based and follow the column list in the SQL, so position 8 is id and
        // 10 is documents.
        override fun bind(statement: SupportSQLiteStatement, entity: OrderEntity) {
            statement.bindString(1, entity.externalId)
            statement.bindString(2, entity.clientCompanyId)
            statement.bindLong(3, converters.dateToTimestamp(entity.loadingDate)!!)
            statement.bindLong(4, converters.dateToTimestamp(entity.unloadingDate)!!)
            // When unloadingCompany is absent it is bound as NULL, and getAll reads that back as
            // null.
            entity.unloadingCompany?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            // Booleans are stored as 1 or 0, and getAll reads any non-zero value as true.
            statement.bindLong(6, if (entity.statusActive) 1 else 0)
            statement.bindString(7, entity.statusText)
            statement.bindLong(8, entity.id)
            statement.bindString(9, converters.fromPlaceToString(entity.loadingPlace)!!)
            statement.bindString(10, converters.docsStatusFromArrayList(entity.documents))
            statement.bindString(11, converters.fromPlaceToString(entity.unloadingPlace)!!)
            statement.bindString(12, entity.status)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM orders"
    }

    /**
     * Reads every row in no set order, and an empty table gives an empty list. The cursor and the
     * pooled statement are closed in the finally block even when mapping throws.
     */
    override fun getAll(): List<OrderEntity> {
        // Room fails fast here if this blocking call is made from a coroutine inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction()
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM orders", 0)
        val cursor = query(db, statement, false, null)
        try {
            // Indexes are looked up by name once, so column[i] follows this list and not the
            // table's order; a missing column throws.
            val column = listOf(
                "externalId", "clientCompanyId", "loadingDate", "unloadingDate", "unloadingCompany", "statusActive",
                "statusText", "id", "loadingPlace", "documents", "unloadingPlace", "status"
            ).map { getColumnIndexOrThrow(cursor, it) }
            val result = ArrayList<OrderEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Only unloadingCompany and documents are checked for NULL, and every other column
                // is read as present.
                result += OrderEntity(
                    externalId = cursor.getString(column[0]),
                    clientCompanyId = cursor.getString(column[1]),
                    loadingDate = converters.fromTimestamp(cursor.getLong(column[2]))!!,
                    unloadingDate = converters.fromTimestamp(cursor.getLong(column[3]))!!,
                    unloadingCompany = if (cursor.isNull(column[4])) null else cursor.getString(column[4]),
                    statusActive = cursor.getInt(column[5]) != 0,
                    statusText = cursor.getString(column[6]),
                    id = cursor.getLong(column[7]),
                    loadingPlace = converters.fromStringToPlace(cursor.getString(column[8]))!!,
                    documents = if (cursor.isNull(column[9])) null else converters.docsStatusFromString(cursor.getString(column[9])),
                    unloadingPlace = converters.fromStringToPlace(cursor.getString(column[10]))!!,
                    status = cursor.getString(column[11]),
                )
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun deleteAll() {
        db.assertNotSuspendingTransaction()
        val statement = deleteAllStatement.acquire()
        try {
            // The transaction begins after the statement is acquired, so the release in the outer
            // finally runs after endTransaction.
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                // Without this mark, endTransaction rolls the delete back.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            deleteAllStatement.release(statement)
        }
    }

    /**
     * The whole list goes in one transaction, so a row that throws rolls back the batch.
     */
    override fun insertAll(orders: List<OrderEntity>) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(orders)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
